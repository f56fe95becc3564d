/*
 * Lists a league's news items and opens a tapped item's link in another app. initViews wires the
 * list, then fetches the items for the league id taken from the "data" argument. The parsed items
 * refill the shared news list that the inner NewsAdapter reads. Each item is a TripleValue: first
 * is the title, second the link and third the date.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import baselib.base.BaseFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.adapters.ListRowsAdapter;

import java.util.ArrayList;

import unnamed.LeagueApi;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.TripleValue;

/**
 * News tab of a league (showRssByLeague, never cached): title and date of each item; a tap opens
 * its link.
 */
public class NewsFragment extends BaseFragment {

    /**
     * Filled in place, because NewsAdapter reads this same list.
     */
    private final ArrayList<TripleValue> news = new ArrayList<>();
    private ListView mLvNews;
    private TextView lblNoData;
    private NewsAdapter newsAdapter;

    public static NewsFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_news_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mLvNews = view.findViewById(R.id.lv_news);
        lblNoData = view.findViewById(R.id.lbl_no_data);
        newsAdapter = new NewsAdapter();
        mLvNews.setAdapter(newsAdapter);
        // The link (getSecond) is parsed as a URI and sent with ACTION_VIEW. When no app can show
        // it, startActivity throws ActivityNotFoundException and a toast appears instead of a
        // crash.
        mLvNews.setOnItemClickListener((parent, row, position, id) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.get(position).getSecond())));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("The page is not available!");
            }
        });

        // The cast expects the Parcelable that newInstance put under "data"; its id goes to the
        // API as text.
        LeagueApi.fetchRss(activityRef.get(), true,
                String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (isAdded()) {
                            // The fresh items replace any earlier ones; the adapter is notified
                            // only after the list has been refilled.
                            news.clear();
                            news.addAll(ResponseParser.parseNews((String) response));
                            newsAdapter.notifyDataSetChanged();
                            lblNoData.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Reads the outer news list directly, so it always shows what the response handler last
     * loaded.
     */
    private class NewsAdapter extends ListRowsAdapter<TripleValue> {
        NewsAdapter() {
            super(news, R.layout.item_news_league);
        }

        @Override
        protected void bind(View view, int position) {
            ((TextView) view.findViewById(R.id.lbl_news_title)).setText(news.get(position).getFirst());
            ((TextView) view.findViewById(R.id.lbl_news_date)).setText(news.get(position).getThird());
        }
    }
}
