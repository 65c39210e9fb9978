/*
 * RecyclerView adapter over a list of package names. setData replaces the list and redraws
 * everything. Each bind resolves the app's label from PackageManager, asks Glide to load a
 * PackageKey into the icon view, and sets a click listener that starts the app through
 * ActivityLauncher.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldario.throne.card.usage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggested apps: icon (through Glide and LsGlideModule) and name; a tap opens the app.
 */
public final class AppSuggestionsAdapter extends RecyclerView.Adapter<AppSuggestionsAdapter.AppHolder> {
    private final Context context;
    /**
     * The adapter's own copy of the list, so later changes to the caller's list do not reach it
     * until setData runs again.
     */
    private final List<String> packages = new ArrayList<>();

    public AppSuggestionsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> packageNames) {
        packages.clear();
        packages.addAll(packageNames);
        // A full refresh with no item animations, because the whole list may differ.
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.layout_app_suggest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final String packageName = packages.get(position);
        PackageManager pm = context.getPackageManager();
        try {
            // An app that cannot be found (for example uninstalled since the list was built) shows
            // its package name instead of a label.
            holder.name.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            holder.name.setText(packageName);
        }
        // The PackageKey wrapper lets Glide's registered loader turn the package name into its
        // icon, with Glide's caching and recycling.
        Glide.with(context).load(new PackageKey(packageName)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch intent is fetched again at tap time, so an app removed since binding,
                // or one without a start screen, does nothing.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    ActivityLauncher.start(context, launch, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Holds the two views, found once per inflated row so binds skip the findViewById lookups.
     */
    static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_app_icon);
            name = (TextView) view.findViewById(R.id.tv_app_name);
        }
    }
}
