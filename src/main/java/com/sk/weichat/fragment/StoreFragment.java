/*
 * Fetches a paged list of store goods from the server and shows it in a RecyclerView inside a
 * pull-to-refresh layout, and tapping a row opens the goods details screen with that goods id.
 * Setup runs once, on the first lazy load: it wires the refresh listeners, builds the adapter over
 * dataList, reads the name and cate_id filters from the arguments and requests the first page.
 * pageIndex is the shared state between the callbacks: onRefresh resets it to 1 and onLoadMore
 * raises it before calling loadGoods, which sends it with the request. The response handler
 * replaces the list on page 1 and appends on later pages, and the error handler steps the index
 * back.
 */
package com.sk.weichat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.store.GoodsEntity;
import com.sk.weichat.ui.base.EasyFragment;
import com.sk.weichat.ui.store.GoodsDetailsActivity;
import com.sk.weichat.util.ToastUtils;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Lists store goods page by page and registers itself with the refresh layout as both listener
 * types it implements, so the onLoadMore and onRefresh overrides below are its callbacks.
 */
public class StoreFragment extends EasyFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * The single list the adapter displays; responses change it in place and then hand it back
     * through setData.
     */
    ArrayList<GoodsEntity.DataBean.PageDataBean> dataList = new ArrayList<>();
    BaseRecyclerAdapter<GoodsEntity.DataBean.PageDataBean> adapter;
    /**
     * Filters sent with every request; they stay empty until loadArguments reads them from the
     * fragment's arguments.
     */
    String name = "";
    String cateId = "";
    /**
     * One-based number of the page most recently requested, starting at the first page.
     */
    int pageIndex = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @BindView fields stay null until this bind runs, and initRecyclerView dereferences
        // both of them.
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void lazyLoad(Bundle savedInstanceState, boolean isFirstVisible) {
        // Building the list only on first visibility means returning to this fragment neither
        // rebuilds the adapter nor re-requests page 1.
        if (isFirstVisible) {
            initRecyclerView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // convert fills one row with the image, the title, a sold-count line, the discounted price
        // and the original price, each price prefixed with the currency sign.
        adapter = new BaseRecyclerAdapter<GoodsEntity.DataBean.PageDataBean>(getActivity(), dataList) {
            @Override
            protected void convert(BaseViewHolder holder, final GoodsEntity.DataBean.PageDataBean item, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                sdv.setImageURI(item.getImage());
                holder.setText(R.id.tv_title, item.getName());
                holder.setText(R.id.tv_num, "已售" + item.getSold() + "件");
                holder.setText(R.id.tv_price, "￥" + item.getDiscountPrice());
                holder.setText(R.id.tv_yj, "￥" + item.getPrice());
                // The listener is set again on every bind, so a recycled row always opens the item
                // it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent.putExtra("goods_id", item.getId());
                        startActivity(intent);

                    }
                });
            }

            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_shop_good;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setAnimationDone(true);
        // The filters must be read before the first request, or page 1 would be fetched without
        // name and category.
        loadArguments();
        loadGoods(true);
    }

    private void loadArguments() {

        // The fragment must be given arguments; keys that are missing fall back to empty filters.
        name = getArguments().getString("name", "");
        cateId = getArguments().getString("cate_id", "");


    }

    public void loadGoods(final boolean isNew) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // The page size is fixed at 20, and the page number is sent as a string.
        params.put("pageSize", "20");
        params.put("pageIndex", pageIndex + "");
        params.put("categoryId", cateId);
        params.put("name", name);
        HttpUtils.get()
                .url(coreManager.getConfig().goodsListUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        GoodsEntity entity = JSON.parseObject(response, GoodsEntity.class);
                        // A refused request (e.g. an expired session) has no page to show.
                        if (entity.getResultCode() != 1) {
                            ToastUtils.showError(entity.getResultMsg());
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            return;
                        }
                        // On page 1 the old rows are dropped first, so a refresh replaces the list
                        // instead of adding the same goods a second time.
                        if (pageIndex == 1) {
                            dataList.clear();
                        }

                        dataList.addAll(entity.getData().getPageData());
                        adapter.setData(dataList);


                        // With pageCount 3, page 3 marks the end and stops further load-more,
                        // while page 2 calls setNoMoreData(false) so load-more works again after
                        // an earlier end state.
                        if (pageIndex >= entity.getData().getPageCount()) {
                            // last page reached
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // more pages remain
                            smartRefreshLayout.setNoMoreData(false);
                        }

                        // This handler serves both pull-to-refresh and load-more, so it stops both
                        // indicators without checking which one started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showNetError(MyApplication.getContext());
                    }
                });
    }

    // refresh: reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadGoods(false);
    }

    // load more: fetch the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index is raised before the request so loadGoods sends the new page; onError lowers
        // it again if that request fails.
        pageIndex++;
        loadGoods(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
