package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Hands Glide an installed app's launcher icon as a PNG stream. The package manager supplies the
 * icon drawable, IconUtils turns it into a bitmap, and the bitmap is compressed at quality 100
 * into memory before being returned.
 */
public final class AppIconFetcher implements DataFetcher<InputStream> {

    private Context context;
    private PackageKey model;

    private final PackageManager packageManager;

    @Override
    public final InputStream loadData(Priority priority) throws Exception {
        // getApplicationInfo throws NameNotFoundException when the package is not installed, and
        // loadData passes that exception on to Glide.
        Drawable drawable = packageManager.getApplicationInfo(model.packageName, 0).loadIcon(
                packageManager);
        Bitmap bitmap = IconUtils.drawableToBitmap(drawable, context);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return new ByteArrayInputStream(bos.toByteArray());
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final String getId() {
        // The package name is the fetcher's id, so two keys with the same name give the same id.
        return model.packageName;
    }

    @Override
    public final void cancel() {
    }

    public AppIconFetcher(Context context, PackageKey model) {
        this.context = context;
        this.model = model;
        this.packageManager = context.getPackageManager();
    }
}
