/*
 * Finds the group screen's DrawerLayout, BottomNavigationView, a FrameLayout, a ZoomImageView and
 * a right-side NavigationView inside the given root view, and assigns three of them to fields of
 * an ActGroup. Each lookup goes through ButterKnife's Utils, so a missing id or a view of the
 * wrong class stops construction with an exception.
 */
package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.views.ZoomImageView;

import butterknife.internal.Utils;

public class ActGroup_ViewBinding implements Unbinder
{
    /**
     * All binding happens here. The two views held only in locals are still required lookups, so
     * the layout must contain them too or this constructor throws.
     */
    public ActGroup_ViewBinding(ActGroup target, View source)
    {
        target.act_group_feed_drawer = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_drawer, "field 'act_group_feed_drawer'"), R.id.act_group_feed_drawer, "field 'act_group_feed_drawer'", DrawerLayout.class);
        target.nav_view = Utils.castView(Utils.findRequiredView(source, R.id.nav_view, "field 'nav_view'"), R.id.nav_view, "field 'nav_view'", BottomNavigationView.class);
        FrameLayout nav_host_container = Utils.castView(Utils.findRequiredView(source, R.id.nav_host_container, "field 'nav_host_container'"), R.id.nav_host_container, "field 'nav_host_container'", FrameLayout.class);
        target.act_group_chat_zoom_img = Utils.castView(Utils.findRequiredView(source, R.id.act_group_chat_zoom_img, "field 'act_group_chat_zoom_img'"), R.id.act_group_chat_zoom_img, "field 'act_group_chat_zoom_img'", ZoomImageView.class);
        NavigationView act_group_feed_right_nav = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_right_nav, "field 'act_group_feed_right_nav'"), R.id.act_group_feed_right_nav, "field 'act_group_feed_right_nav'", NavigationView.class);
    }

    @Override
    public void unbind()
    {
    }
}
