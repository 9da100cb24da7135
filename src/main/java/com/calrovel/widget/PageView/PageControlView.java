/*
 * A horizontal row of page-indicator dots that follows the current screen of a bound ScrollLayout.
 * bindScrollViewGroup reads the screen count once and draws dots for the starting screen. It then
 * registers a screen-change listener that updates page and redraws the dots. Dots are shown in
 * groups of six. An extra unselected dot is added before the group when earlier groups exist, and
 * after it when later screens exist.
 */
package com.calrovel.widget.PageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrovel.qiyu_library.R;

/**
 * 描述：自定义分页小圆点
 */

public class PageControlView extends LinearLayout {
  private int count, page = 0;
  private Context context;

  public int getPage() {
    return page;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public PageControlView(Context context) {
    super(context);
    init(context);
  }

  public PageControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
  }

  public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
    // The child count is read only here, so screens added or removed later are not counted until
    // bindScrollViewGroup is called again.
    this.count = scrollViewGroup.getChildCount();
    generatePageControl(scrollViewGroup.getCurrentScreenIndex());
    scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

      @Override
      public void onScreenChange(int currentIndex) {
        PageControlView.this.page = currentIndex;
        generatePageControl(currentIndex);
      }

    });
  }

  /**
   * Rebuilds every dot from scratch on each call; with a count of one or less the row is left
   * empty.
   */
  private void generatePageControl(int currentIndex) {
    removeAllViews();
    // index is 1-based. For example, currentIndex 6 gives index 7, so showPage becomes (7/6)*6 = 6
    // and dots 7–12 form the group. Index 6 instead gives showPage (1-1)*6 = 0.
    int index = currentIndex + 1, size = 6;
    if (count > 1) {
      // 当前页所在组（每组 size 个）的起始位置
      int showPage = index % size == 0 ? (index / size - 1) * size : (index / size) * size;
      // Only an index of 0 or less makes showPage negative; for example, index 0 gives (0-1)*6 =
      // -6, which is clamped to 0.
      showPage = showPage < 0 ? 0 : showPage;
      // index > 6 holds exactly when showPage is at least 6, so the leading dot appears only when
      // earlier groups exist.
      if (index > size) {
        ImageView imageView = new ImageView(this.context);
        imageView.setPadding(10, 0, 10, 0);
        imageView.setImageResource(R.drawable.dot_unselected);
        addView(imageView);
      }
      // Stops at six dots or at the last screen, whichever comes first, so the final group may be
      // shorter.
      for (int i = 0; ((i < size) && ((showPage + i + 1) <= count) && (count >= 2)); i++) {
        ImageView imageView = new ImageView(this.context);
        imageView.setPadding(10, 0, 10, 0);
        if ((showPage + i + 1) == index) {
          imageView.setImageResource(R.drawable.dot_selected);
        } else {
          imageView.setImageResource(R.drawable.dot_unselected);
        }
        addView(imageView);
      }
      // The trailing dot appears only when screens exist beyond the current group.
      if (count > showPage + size) {
        ImageView imageView = new ImageView(this.context);
        imageView.setPadding(10, 0, 10, 0);
        imageView.setImageResource(R.drawable.dot_unselected);
        addView(imageView);
      }
    }
  }
}
