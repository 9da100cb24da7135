/*
 * Builds a Favor proxy of ShareData on each get() call; clear() writes empty strings, zeros and a
 * true first-remind flag over the stored session values.
 */
package com.calrovel.share;

import com.cocosw.favor.FavorAdapter;
import com.calrovel.base.s;

public class Share {
  public static ShareData get() {
    return new FavorAdapter.Builder(s.app()).build().create(ShareData.class);
  }

  public static void clear() {
    get().saveToken("");
    get().saveUserName("");
    get().saveStaffNo("");
    get().saveUserId(0);
    get().saveRestaurantId(0);
    get().saveManufacturer("");
    get().saveIsFirstRemind(true);
  }
}
