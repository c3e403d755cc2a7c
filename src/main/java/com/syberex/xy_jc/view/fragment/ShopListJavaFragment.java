/*
 * Lists the merchants of one catalog inside a pull-to-refresh ListView. newInstance stores the
 * catalog id in the fragment arguments. onLazyAfterView binds the views and registers the response
 * callback. onVisible reads the id and requests merchants for that catalog and the saved city
 * code. onVisible uses homeModel, so it depends on onLazyAfterView having created it first. Each
 * response replaces the list contents, and tapping a row opens the merchant's details.
 */
package com.syberex.xy_jc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.syberex.mykotlinstudy.utils.SpHelper;
import com.syberex.xy_jc.R;
import com.syberex.xy_jc.adapter.HomeListAdapter;
import com.syberex.xy_jc.base.BaseLazyFragment;
import com.syberex.xy_jc.http.entity.ClientsByCatalogResp;
import com.syberex.xy_jc.http.entity.MainInfoResp;
import com.syberex.xy_jc.view.ShopDetailsActivity;
import com.syberex.xy_jc.view.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopListJavaFragment extends BaseLazyFragment {

    private ListView lvShop;
    private HomeModel homeModel;
    private PullToRefreshLayout pullToLayout;
    private String catalogId;
    /**
     * The adapter is built from this same list. The callback clears and refills it instead of
     * replacing it, so positions reported by the adapter index into it.
     */
    private List<MainInfoResp.MainInfoData.Client> homeListData = new ArrayList<>();
    private HomeListAdapter homeListAdapter;

    /**
     * The catalog id is stored under the key "catalogId", which onVisible reads back when the
     * fragment becomes visible.
     */
    public static Fragment newInstance(String catalogId) {
        Fragment fragment = new ShopListJavaFragment();
        Bundle args = new Bundle();
        args.putString("catalogId", catalogId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutID() {
        return R.layout.fragment_shop_list;
    }

    @Override
    public void onLazyBeforeView() {
        super.onLazyBeforeView();
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        pullToLayout = getLayoutView().findViewById(R.id.pullToLayout);
        lvShop = getLayoutView().findViewById(R.id.lv_shop);
        homeModel = new HomeModel(getContext());
        // The callback is registered once per view creation, and every later request response goes
        // through it.
        homeModel.setClientsByCatalogInterface(new HomeModel.ClientsByCatalogInterface() {
            @Override
            public void result(@NotNull ClientsByCatalogResp resp) {
                homeListData.clear();
                homeListData.addAll(resp.getData());
                // The adapter and its listeners are created only on the first response. Later
                // responses pass the refilled list to refreshData.
                if (homeListAdapter == null) {
                    homeListAdapter = new HomeListAdapter(getContext(), homeListData);
                    homeListAdapter.setItemClickInterface(new HomeListAdapter.ItemClickInterface() {
                        @Override
                        public void item(int i) {
                            Bundle bundle = new Bundle();
                            // The tapped position indexes homeListData, and the merchant's unique
                            // id is sent as a string under "id".
                            bundle.putString("id" , homeListData.get(i).getUniqueId() + "");
                            startActivity(ShopDetailsActivity.class,bundle);
                        }
                    });
                    homeListAdapter.setPicInterface(new HomeListAdapter.PicInterface() {
                        @Override
                        public void showPic(@NotNull String url) {
                            showPicDialog(url);
                        }
                    });
                    lvShop.setAdapter(homeListAdapter);
                } else {
                    homeListAdapter.refreshData(homeListData);
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // A request is sent on every onVisible call, so the list reloads whenever the page is
        // shown again.
        if (getArguments() != null) {
            catalogId = getArguments().getString("catalogId");
            // 获取商家列表
            homeModel.clientsByCatalog(catalogId,SpHelper.INSTANCE.getcityCode());
        }
    }

    @Override
    public void initImmersionBar() {

    }
}
