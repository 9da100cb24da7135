/*
 * Shows three merchant guide images as a swipeable card stack with three indicator dots. setData
 * builds three single-image CardMode objects in a list that backs a CardAdapter. When the top card
 * leaves, the fling listener removes it, then reorders the remaining two by swipe direction and
 * re-appends the removed one, so the stack loops without end. indicator_last holds the dot
 * currently lit so the next swipe can switch it off.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.widget.flingswipe.CardMode;
import com.calrovel.widget.flingswipe.SwipeFlingAdapterView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.CardAdapter;
import com.ixdenex.wangwang.base.BaseActivity;

import java.util.ArrayList;

public class MerchantNumActivity extends BaseActivity {
    @BindView(R.id.left_IV)
    ImageView left_IV;

    @BindView(R.id.center_TV)
    TextView center_TV;

    @BindView(R.id.swipeflingadapterview)
    SwipeFlingAdapterView swipeflingadapterview;

    @BindView(R.id.indicator_one)
    ImageView indicator_one;

    @BindView(R.id.indicator_two)
    ImageView indicator_two;

    @BindView(R.id.indicator_three)
    ImageView indicator_three;
    private CardAdapter adapter;
    /**
     * Backing list shared by the adapter and the fling listener; it holds all three cards except
     * between removeFirstObjectInAdapter and the exit callback, when it holds two.
     */
    private ArrayList<CardMode> cardModeArrayList;
    private CardMode cardMode1;
    private CardMode cardMode2;
    private CardMode cardMode3;

    /**
     * The indicator dot currently shown as selected; init starts it at indicator_one because card
     * 1 is on top first.
     */
    private ImageView indicator_last;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_merchant_num;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        init();
        setData();
    }

    private void init() {
        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(v -> finish());
        center_TV.setText(R.string.look_merchant);
        indicator_last = indicator_one;
    }

    private void setData() {

        cardModeArrayList = new ArrayList<>();
        ArrayList<Integer> list1 = new ArrayList<>();
        list1.add(R.mipmap.merchant_guide_icon1);

        ArrayList<Integer> list2 = new ArrayList<>();
        list2.add(R.mipmap.merchant_guide_icon2);

        ArrayList<Integer> list3 = new ArrayList<>();
        list3.add(R.mipmap.merchant_guide_icon3);


        cardMode1 = new CardMode(list1);
        cardMode2 = new CardMode(list2);
        cardMode3 = new CardMode(list3);

        cardModeArrayList.add(cardMode1);
        cardModeArrayList.add(cardMode2);
        cardModeArrayList.add(cardMode3);

        adapter = new CardAdapter(this, cardModeArrayList, R.layout.item_swipeflingadapterview);
        swipeflingadapterview.setAdapter(adapter);
        swipeflingadapterview.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

            // The card taken off the top by the latest removeFirstObjectInAdapter; the exit
            // callbacks compare it by reference with the three cards to pick the new order, so
            // that removal must run first.
            private CardMode cardMode;

            @Override
            public void removeFirstObjectInAdapter() {
                cardMode = cardModeArrayList.get(0);
                cardModeArrayList.remove(0);
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // Swiping left advances 1 to 2 to 3 to 1. From [1,2,3], removing 1 leaves [2,3];
                // the first branch keeps [2,3], appends 1 to give [2,3,1] and lights the second
                // dot.
                indicator_last.setImageResource(R.drawable.dot_unselected);
                if (cardMode == cardMode1) {
                    // set rather than add, so these lines need at least two entries left after the
                    // removal.
                    cardModeArrayList.set(0, cardMode2);
                    cardModeArrayList.set(1, cardMode3);
                    indicator_two.setImageResource(R.drawable.dot_selected);
                    indicator_last = indicator_two;
                } else if (cardMode == cardMode2) {
                    cardModeArrayList.set(0, cardMode3);
                    cardModeArrayList.set(1, cardMode1);
                    indicator_three.setImageResource(R.drawable.dot_selected);
                    indicator_last = indicator_three;
                } else if (cardMode == cardMode3) {
                    cardModeArrayList.set(0, cardMode1);
                    cardModeArrayList.set(1, cardMode2);
                    indicator_one.setImageResource(R.drawable.dot_selected);
                    indicator_last = indicator_one;
                }

                cardModeArrayList.add(cardMode);
                // The adapter receives the whole reordered list so the stack redraws with the new
                // top card.
                adapter.replaceAll(cardModeArrayList);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                indicator_last.setImageResource(R.drawable.dot_unselected);
                // Swiping right steps backwards 1 to 3 to 2 to 1. From [1,2,3], removing 1 leaves
                // [2,3]; they are rewritten as [3,2], 1 is appended to give [3,2,1] and the third
                // dot lights.
                if (cardMode == cardMode1) {
                    cardModeArrayList.set(0, cardMode3);
                    cardModeArrayList.set(1, cardMode2);
                    indicator_three.setImageResource(R.drawable.dot_selected);
                    indicator_last = indicator_three;
                } else if (cardMode == cardMode2) {
                    cardModeArrayList.set(0, cardMode1);
                    cardModeArrayList.set(1, cardMode3);
                    indicator_one.setImageResource(R.drawable.dot_selected);
                    indicator_last = indicator_one;
                } else if (cardMode == cardMode3) {
                    cardModeArrayList.set(0, cardMode2);
                    cardModeArrayList.set(1, cardMode1);
                    indicator_two.setImageResource(R.drawable.dot_selected);
                    indicator_last = indicator_two;
                }

                cardModeArrayList.add(cardMode);
                adapter.replaceAll(cardModeArrayList);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });
    }

    /**
     * Opens this screen with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MerchantNumActivity.class);
        context.startActivity(intent);
    }


}
