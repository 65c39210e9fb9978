/*
 * Shows search suggestions in a grid and limits how often they are fetched. requestSuggest posts
 * the keyword to SuggestHandler with a 150 ms delay, replacing any pending request; the handler
 * fetches through SuggestSearcher with the first locker search engine, and SuggestCallback posts
 * the results back to the handler, which updates the adapter and shows or hides the grid.
 * suggestVisible, set by requestSuggest and cleared by hideSuggest, decides whether a result may
 * change visibility. setAdapter has to come before the click listener setters, which do nothing
 * without an adapter.
 */
package org.solrirel.searchlocker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import org.solrirel.searchlocker.R;
import org.solrirel.searchprotocol.lib.SEInfo;

import unnamed.SearchInfoManager;
import unnamed.SuggestAdapterBase;
import unnamed.SuggestItem;
import unnamed.SuggestResultCallback;
import unnamed.SuggestSearcher;

public class LockerSearchSuggestView extends RecyclerView {
    private Context context;
    private SuggestHandler suggestHandler;
    private SuggestCallback callBack;
    SuggestAdapterBase adapter;
    private int columnCount;
    public LockerSearchSuggestView(Context context) {
        this(context, null);
    }
    public LockerSearchSuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuggestView);
        // Column count comes from the column_count attribute and is 2 when it is absent.
        columnCount = a.getInt(R.styleable.SuggestView_column_count, 2);
        a.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        setLayoutManager(layoutManager);

        // The handler is created on the constructing thread, so its messages run on that thread's
        // looper.
        suggestHandler = new SuggestHandler(this);
        callBack = new SuggestCallback();
    }

    /**
     * True between requestSuggest and hideSuggest; while false, results still reach the adapter
     * but leave visibility unchanged.
     */
    boolean suggestVisible = false;

    /**
     * Dropping all pending messages cancels both a waiting fetch and a result not yet applied.
     */
    public final void hideSuggest() {
        suggestHandler.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
        suggestVisible = false;
    }

    /**
     * Each call removes the pending fetch first, so if "a", "ab" and "abc" are typed less than 150
     * ms apart, only "abc" is fetched.
     */
    public final void requestSuggest(String key) {
        suggestVisible = true;
        Message msg = Message.obtain();
        msg.what = SuggestHandler.HANDLER_MSG_SUGGEST;
        msg.obj = key;
        if (suggestHandler != null) {
            suggestHandler.removeMessages(SuggestHandler.HANDLER_MSG_SUGGEST);
            suggestHandler.sendMessageDelayed(msg, 150);
        }
    }

    /**
     * Carries results into the handler with the keyword in the message bundle; an earlier result
     * not yet applied is removed so only the latest is shown.
     */
    final class SuggestCallback implements SuggestResultCallback {
        @Override
        public void onSuggestResult(String keyword,List<SuggestItem> suggestItems) {
            Message msg = Message.obtain();
            msg.what = SuggestHandler.HANDLER_MSG_RESULT;
            msg.obj = suggestItems;
            Bundle bundle = new Bundle();
            bundle.putString(SuggestHandler.KEY_INPUT_KEY_WORD, keyword);
            msg.setData(bundle);
            suggestHandler.removeMessages(SuggestHandler.HANDLER_MSG_RESULT);
            suggestHandler.sendMessage(msg);
        }
    }

    public SuggestCallback getCallBack() {
        return callBack;
    }

    /**
     * Returns the name of the first engine for the locker scene, or an empty string when the list
     * is null or empty or that engine is named Default.
     */
    public String getDefaultSeKey() {
        String defaultSe = "";
        List<SEInfo> seInfoList = SearchInfoManager.getInstance(getContext()).getSearchEngines("locker");
        if (seInfoList != null && seInfoList.size() > 0) {
            SEInfo seInfo = seInfoList.get(0);
            if (!"Default".equals(seInfo.name)) {
                defaultSe = seInfo.name;
            }
        }
        return defaultSe;
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive; the result callback and
     * searcher are created on the first fetch and reused afterwards.
     */
    static final class SuggestHandler extends Handler {
        static final String KEY_INPUT_KEY_WORD = "key_input_key_word";
        static final int HANDLER_MSG_SUGGEST = 0;
        static final int HANDLER_MSG_RESULT = 1;
        private SuggestResultCallback resultCallback;
        private SuggestSearcher searcher;

        private WeakReference<LockerSearchSuggestView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LockerSearchSuggestView view = viewRef.get();
            String keyWord;
            List<SuggestItem> suggestItems;
            switch (msg.what) {
                case HANDLER_MSG_SUGGEST:
                    if (resultCallback == null) {
                        resultCallback = view.getCallBack();
                    }
                    if (resultCallback != null && msg.obj instanceof String) {
                        keyWord = (String) msg.obj;
                        if (searcher == null) {
                            searcher = new SuggestSearcher();
                        }
                        String defaultSe = view.getDefaultSeKey();
                        searcher.fetchSuggest(view.getContext(), keyWord, defaultSe, resultCallback);
                    }
                    break;
                case HANDLER_MSG_RESULT:
                    // Results are dropped once the view has been garbage collected.
                    if (view != null) {
                        suggestItems = null;
                        if (msg.obj != null && msg.obj instanceof List) {
                            suggestItems = (List<SuggestItem>) msg.obj;
                        }
                        keyWord = null;
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            keyWord = bundle.getString(KEY_INPUT_KEY_WORD);
                        }
                        // The adapter receives the results even while the grid is hidden.
                        if (view.adapter != null) {
                            view.adapter.updateSuggestions(suggestItems, keyWord);
                        }

                        if(view.suggestVisible)
                        {
                            // A null or empty result list hides the grid.
                            if (suggestItems != null && suggestItems.size() > 0) {
                                view.setSuggestVisiable(true);
                            }
                            else
                            {
                                view.setSuggestVisiable(false);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        public SuggestHandler(LockerSearchSuggestView view) {
            viewRef = new WeakReference<LockerSearchSuggestView>(view);
        }
    }

    /**
     * Keeps the typed reference so the handler and listener setters can call SuggestAdapterBase
     * methods.
     */
    public void setAdapter(SuggestAdapterBase adapter) {
        this.adapter = adapter;
        super.setAdapter(this.adapter);
    }

    public void setOnSuggestClickListener(OnSuggestClickListener l) {
        if (adapter != null) {
            adapter.setSuggestClickListener(l);
        }
    }

    public void setOnSuggestTextUpClickListener(OnSuggestTextUpClickListener l) {
        if (adapter != null) {
            adapter.setTextUpClickListener(l);
        }
    }

    public interface OnSuggestClickListener {
        void onSuggestClick(String word);
    }

    public interface OnSuggestTextUpClickListener {
        void onTextUpClick(String word);
    }

    public void setSuggestVisiable(boolean isVisiable) {
        if (isVisiable) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
