/*
 * Fragment that shows an auto-playing image banner and holds a TwoPresent. Dagger fills the
 * presenter through the host activity's component, and the fragment then attaches itself as that
 * presenter's view. ButterKnife binds the widget fields when the view is created and unbinds them
 * when it is destroyed. The banner is loaded with local drawables, not fetched data.
 */
package com.ixdenex.wangwang.ui.fragment.twofragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.load.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TwoFragment extends BaseFragment implements TwoContract.View {

    @Inject
    TwoPresent present;

    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.left_IV)
    ImageView leftIV;
    @BindView(R.id.banner)
    Banner banner;

    Unbinder unbinder;

    /**
     * The cast requires the host activity to be a BaseActivity, and any other host throws
     * ClassCastException. Injection must come before attachView, because present is null until
     * inject runs.
     */
    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);

        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents(View rootView) {

        // The list holds drawable resource ids, not URLs, and all three entries are the same
        // drawable, so the banner cycles one image three times.
        List<Integer> list= new ArrayList<>();
        list.add(R.drawable.banner1);
        list.add(R.drawable.banner1);
        list.add(R.drawable.banner1);

        startBanner(list);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.twofragment_layout;
    }

    /**
     * Applies every banner setting first and calls start() last, so playback begins with this
     * configuration already in place.
     */
    private void startBanner(List<Integer> imageUrl){
        //设置内置样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置为自动轮播
        banner.isAutoPlay(true);
        //设置轮播图片间隔时间（单位毫秒）
        banner.setDelayTime(3000);
        //设置图片集合
        banner.setImages(imageUrl);
        //开始轮播
        banner.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class returns the root view, so the @BindView fields resolve
        // inside that view. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so the fragment does not keep them after its
        // view is destroyed.
        unbinder.unbind();
    }
}
