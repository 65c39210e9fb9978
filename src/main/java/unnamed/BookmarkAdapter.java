/*
 * List adapter for a list of BookmarkItem, with rows inflated once and reused through a
 * ViewHolder. Each inflated row's more-button gets one ItemClickListener, whose position is
 * refreshed on every bind. A click records clickedPosition and opens a MenuPopup, whose delete,
 * edit, share, add-to-home and move actions look the item up again by that position. Edit mode
 * swaps the more-button for a check mark, and nightMode switches the row colours. sendBookmark is
 * separate: it posts a new item to BookmarkManager's handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.EditActivity;

import java.util.ArrayList;

public final class BookmarkAdapter extends BaseAdapter {
    /**
     * May be null; getCount and getItemAt then behave as if it were empty.
     */
    ArrayList<BookmarkItem> items;
    BookmarkCallback callback;
    boolean editMode;
    public MenuPopup menuPopup;
    Context context;
    private LayoutInflater inflater;
    boolean nightMode = false;
    /**
     * Written by each more-button click and read by the popup actions when they run.
     */
    public int clickedPosition = 0;

    public BookmarkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    public final BookmarkItem getItemAt(int i) {
        // Indexes at or past the end yield null instead of throwing.
        if (items == null || items.size() <= i) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is only the position, so ids shift after a removal.
        return (long) i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ItemClickListener clickListener;
        if (view == null) {
            view = inflater.inflate(R.layout.bookmark_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.urlView = (TextView) view.findViewById(R.id.url);
            viewHolder.checkView = (ImageView) view.findViewById(R.id.select);
            viewHolder.dividerView = view.findViewById(R.id.divider);
            // Created once per inflated view; recycled views reuse it with a new position.
            clickListener = new ItemClickListener(new ItemClickListener.Callback() {
                @Override
                public final void onItemClick(View anchor, int position, int extra) {
                    BookmarkAdapter.this.clickedPosition = position;
                    Context context = BookmarkAdapter.this.context;
                    BookmarkAdapter.this.menuPopup = new MenuPopup(context, BookmarkAdapter.this.nightMode, 502, new BookmarkMenuListener() {
                        @Override
                        public final void onDelete() {
                            // The item is fetched when the action runs, using the position stored
                            // by the last click.
                            BookmarkItem item = BookmarkAdapter.this.getItemAt(BookmarkAdapter.this.clickedPosition);
                            if (item != null) {
                                BookmarkManager.getInstance().deleteBookmark(item.url);
                                // The bookmark is deleted from the manager first, then from this
                                // list, before the callback and refresh.
                                BookmarkAdapter.this.items.remove(item);
                                if (BookmarkAdapter.this.callback != null) {
                                    BookmarkAdapter.this.callback.onBookmarksChanged();
                                }
                                BookmarkAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public final void onEdit() {
                            BookmarkItem item = BookmarkAdapter.this.getItemAt(BookmarkAdapter.this.clickedPosition);
                            if (item != null) {
                                try {
                                    // Any exception, including a context that is not an Activity,
                                    // is swallowed and nothing opens.
                                    Intent intent = new Intent(BookmarkAdapter.this.context, EditActivity.class);
                                    intent.putExtra("com.selvivo.browser.EDIT.name", item.title);
                                    intent.putExtra("com.selvivo.browser.EDIT.url", item.url);
                                    ((Activity) BookmarkAdapter.this.context).startActivityForResult(intent, 4098);
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public final void onShare() {
                            BookmarkItem item = BookmarkAdapter.this.getItemAt(BookmarkAdapter.this.clickedPosition);
                            if (item != null) {
                                BookmarkShare.share(BookmarkAdapter.this.context, item.url, item.title);
                            }
                        }

                        @Override
                        public final void onAddToHome() {
                            BookmarkItem item = BookmarkAdapter.this.getItemAt(BookmarkAdapter.this.clickedPosition);
                            if (item != null) {
                                if (BookmarkAdapter.this.callback != null) {
                                    BookmarkAdapter.this.callback.addQuickLink(item.url, item.title);
                                }
                                // The toast is shown even when no callback is set.
                                DisplayUtils2.showToast(BookmarkAdapter.this.context, BookmarkAdapter.this.context.getString(R.string.add_sucessfully), 0);
                            }
                        }

                        @Override
                        public final void onMove() {
                            BookmarkItem item = BookmarkAdapter.this.getItemAt(BookmarkAdapter.this.clickedPosition);
                            if (item != null) {
                                // Stored icon bytes are decoded back into a bitmap for addEntry;
                                // without bytes, null is passed.
                                if (item.icon != null) {
                                    BookmarkManager.getInstance().addEntry(item.url, item.title, BitmapFactory.decodeByteArray(item.icon, 0, item.icon.length), true);
                                } else {
                                    BookmarkManager.getInstance().addEntry(item.url, item.title, null, true);
                                }
                                BookmarkAdapter.this.items.remove(item);
                                if (BookmarkAdapter.this.callback != null) {
                                    BookmarkAdapter.this.callback.onBookmarksChanged();
                                }
                                BookmarkAdapter.this.notifyDataSetChanged();
                                BookmarkManager.getInstance().removeEntry(item.url);
                                StatsReporter.report(BookmarkAdapter.this.context, 11560, 1);
                            }
                        }
                    });
                    BookmarkAdapter.this.menuPopup.show(anchor);
                }
            });
            viewHolder.moreView = (ImageView) view.findViewById(R.id.bookmark_more);
            viewHolder.moreView.setOnClickListener(clickListener);
            // The listener is stored under the more-button's id tag and the holder under the
            // default tag, so a recycled view yields both.
            view.setTag(viewHolder.moreView.getId(), clickListener);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            clickListener = (ItemClickListener) view.getTag(viewHolder.moreView.getId());
        }
        // Updated on every bind because the same listener serves whichever row the view now shows.
        if (clickListener != null) {
            clickListener.position = i;
        }
        BookmarkItem item = getItemAt(i);
        if (item != null) {
            Bitmap bitmap = null;
            // Decode failures are swallowed; a null bitmap falls back to the default icon.
            if (item.icon != null) {
                try {
                    bitmap = BitmapFactory.decodeByteArray(item.icon, 0, item.icon.length);
                } catch (Throwable th) {
                }
            }
            if (bitmap != null) {
                viewHolder.iconView.setImageBitmap(bitmap);
                viewHolder.iconView.setBackgroundColor(Color.WHITE);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.history_default_icon);
                viewHolder.iconView.setBackgroundColor(-8553498);
            }
            viewHolder.titleView.setText(item.title);
            if (TextUtils.isEmpty(item.url)) {
                // An empty url takes no space.
                viewHolder.urlView.setVisibility(View.GONE);
            } else {
                viewHolder.urlView.setVisibility(View.VISIBLE);
                viewHolder.urlView.setText(item.url);
            }
            // In edit mode the check mark reflects item.selected, tinted blue when selected.
            if (this.editMode) {
                // The more button keeps its space in edit mode.
                viewHolder.moreView.setVisibility(View.INVISIBLE);
                viewHolder.checkView.setVisibility(View.VISIBLE);
                if (item.selected) {
                    viewHolder.checkView.setImageResource(R.drawable.checkbox_on);
                    viewHolder.checkView.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                } else {
                    viewHolder.checkView.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                    if (this.nightMode) {
                        viewHolder.checkView.setColorFilter(-1);
                    } else {
                        viewHolder.checkView.setColorFilter(-12303292);
                    }
                }
            } else {
                viewHolder.moreView.setVisibility(View.VISIBLE);
                viewHolder.checkView.setVisibility(View.GONE);
            }
            if (this.nightMode) {
                viewHolder.urlView.setTextColor(-2137940311);
                viewHolder.titleView.setTextColor(Color.WHITE);
                viewHolder.dividerView.setBackgroundColor(452984831);
            } else {
                viewHolder.urlView.setTextColor(-2143009724);
                viewHolder.titleView.setTextColor(-12303292);
                viewHolder.dividerView.setBackgroundColor(436207616);
            }
            ThemeUtils.tintIcon(viewHolder.moreView, this.nightMode);
            // 8 is View.GONE and 0 is View.VISIBLE, so only the last row hides its divider.
            viewHolder.dividerView.setVisibility(i == getCount() + -1 ? 8 : 0);
        }
        return view;
    }

    public static void sendBookmark(int id, String title, String url) {
        BookmarkManager manager = BookmarkManager.getInstance();
        // Without a handler the bookmark is dropped; otherwise it is sent as message 32 with the
        // item as obj.
        if (manager.handler != null) {
            BookmarkItem item = new BookmarkItem(id, title, url);
            Message obtain = Message.obtain(manager.handler, 32, item);
            manager.handler.sendMessage(obtain);
        }
    }

    /**
     * Caches the row's child views so getView skips findViewById on reuse.
     */
    static final class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView urlView;
        ImageView checkView;
        View dividerView;
        ImageView moreView;

        ViewHolder() {
        }
    }
}
