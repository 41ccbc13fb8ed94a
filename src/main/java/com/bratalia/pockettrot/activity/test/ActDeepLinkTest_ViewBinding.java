/*
 * Binds the deep-link test screen's list: the constructor finds R.id.act_test_deeplink_rv in the
 * given root, casts it to RVBase and stores it on the activity, throwing if the id is missing or
 * the type differs.
 */
package com.bratalia.pockettrot.activity.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class ActDeepLinkTest_ViewBinding implements Unbinder {
  public ActDeepLinkTest_ViewBinding(ActDeepLinkTest target, View source) {
    target.act_test_deeplink_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_test_deeplink_rv, "field 'act_test_deeplink_rv'"), R.id.act_test_deeplink_rv, "field 'act_test_deeplink_rv'", RVBase.class);
  }

  @Override
  public void unbind() {
    // Bound views are not cleared.
  }
}
