/*
 * Connects UserActivity's layout to the activity through ButterKnife. bind looks up each required
 * view in the source and casts it into the matching field of the target. For the listed ids it
 * also attaches a debouncing click listener that calls back into the activity. A missing id throws
 * instead of returning null, so bind must run after the layout is in place; unbind only clears the
 * fields again.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

/**
 * Binds the home screen's views and sends the taps on the drawer, order and freight controls to
 * onViewClicked(View); text_unlock goes to onViewClicked().
 */
public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views come from, with source as the activity, view or dialog to search;
   * the description strings appear only in the exception text when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and overwritten before each listener is set, so each
    // listener goes on the view just found.
    View view;
    // findRequiredView throws if drawer_layout is absent, naming field 'drawerLayout' in the
    // message, so a layout without it fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    // castView casts to the field's declared type; a view of another class throws with the same
    // field description.
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    // DebouncingOnClickListener drops a tap that arrives before the re-enable it posts to the main
    // thread has run, and that switch is shared by all such listeners, so two views tapped in one
    // frame produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and it is the only thing that differs between the calls
        // made by the listeners that use this method.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as image_left: field first, then the listener on the same view.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    // Each tappable view gets its own listener instance; they differ only in the view they are
    // attached to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener; the activity reads or changes them directly.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // rl_zc_taxi, rl_kc_taxi and rl_sfc_taxi each get their own listener object but the same
    // target method.
    view = finder.findRequiredView(source, R.id.rl_zc_taxi, "field 'rlZcTaxi' and method 'onViewClicked'");
    target.rlZcTaxi = finder.castView(view, R.id.rl_zc_taxi, "field 'rlZcTaxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kc_taxi, "field 'rlKcTaxi' and method 'onViewClicked'");
    target.rlKcTaxi = finder.castView(view, R.id.rl_kc_taxi, "field 'rlKcTaxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sfc_taxi, "field 'rlSfcTaxi' and method 'onViewClicked'");
    target.rlSfcTaxi = finder.castView(view, R.id.rl_sfc_taxi, "field 'rlSfcTaxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mmap, like the place and person text views after it, is held as a field only.
    view = finder.findRequiredView(source, R.id.mmap, "field 'mmap'");
    target.mmap = finder.castView(view, R.id.mmap, "field 'mmap'");
    view = finder.findRequiredView(source, R.id.text_start_place, "field 'textStartPlace'");
    target.textStartPlace = finder.castView(view, R.id.text_start_place, "field 'textStartPlace'");
    view = finder.findRequiredView(source, R.id.text_name1, "field 'textName1'");
    target.textName1 = finder.castView(view, R.id.text_name1, "field 'textName1'");
    view = finder.findRequiredView(source, R.id.text_persion_info, "field 'textPersionInfo'");
    target.textPersionInfo = finder.castView(view, R.id.text_persion_info, "field 'textPersionInfo'");
    view = finder.findRequiredView(source, R.id.text_end_place, "field 'textEndPlace'");
    target.textEndPlace = finder.castView(view, R.id.text_end_place, "field 'textEndPlace'");
    view = finder.findRequiredView(source, R.id.text_end_persion_info, "field 'textEndPersionInfo'");
    target.textEndPersionInfo = finder.castView(view, R.id.text_end_persion_info, "field 'textEndPersionInfo'");
    view = finder.findRequiredView(source, R.id.rl_taxi_layout, "field 'rlTaxiLayout'");
    target.rlTaxiLayout = finder.castView(view, R.id.rl_taxi_layout, "field 'rlTaxiLayout'");
    // tab_taxi and tab_thing are both fields and tap targets.
    view = finder.findRequiredView(source, R.id.tab_taxi, "field 'tabTaxi' and method 'onViewClicked'");
    target.tabTaxi = finder.castView(view, R.id.tab_taxi, "field 'tabTaxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_thing, "field 'tabThing' and method 'onViewClicked'");
    target.tabThing = finder.castView(view, R.id.tab_thing, "field 'tabThing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The freight start and end texts are tappable as well as stored.
    view = finder.findRequiredView(source, R.id.text_huoche_start_place, "field 'textHuocheStartPlace' and method 'onViewClicked'");
    target.textHuocheStartPlace = finder.castView(view, R.id.text_huoche_start_place, "field 'textHuocheStartPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_huoche_end_place, "field 'textHuocheEndPlace' and method 'onViewClicked'");
    target.textHuocheEndPlace = finder.castView(view, R.id.text_huoche_end_place, "field 'textHuocheEndPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView sits between the freight texts and images as a field only.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The three freight vehicle images are clickable fields; image_huoche_now further down is
    // clickable but has no field.
    view = finder.findRequiredView(source, R.id.image_huoche_one, "field 'imageHuocheOne' and method 'onViewClicked'");
    target.imageHuocheOne = finder.castView(view, R.id.image_huoche_one, "field 'imageHuocheOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_huoche_two, "field 'imageHuocheTwo' and method 'onViewClicked'");
    target.imageHuocheTwo = finder.castView(view, R.id.image_huoche_two, "field 'imageHuocheTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_huoche_three, "field 'imageHuocheThree' and method 'onViewClicked'");
    target.imageHuocheThree = finder.castView(view, R.id.image_huoche_three, "field 'imageHuocheThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to rl_first_tishi only fields are bound, without listeners.
    view = finder.findRequiredView(source, R.id.rl_huoyun, "field 'rlHuoyun'");
    target.rlHuoyun = finder.castView(view, R.id.rl_huoyun, "field 'rlHuoyun'");
    view = finder.findRequiredView(source, R.id.rl_yuyue_outtime, "field 'rlYuyueOuttime'");
    target.rlYuyueOuttime = finder.castView(view, R.id.rl_yuyue_outtime, "field 'rlYuyueOuttime'");
    view = finder.findRequiredView(source, R.id.rl_hy_yuyue_outtime, "field 'rlHyYuyueOuttime'");
    target.rlHyYuyueOuttime = finder.castView(view, R.id.rl_hy_yuyue_outtime, "field 'rlHyYuyueOuttime'");
    view = finder.findRequiredView(source, R.id.text_huoyun_five, "field 'textHuoyunFive'");
    target.textHuoyunFive = finder.castView(view, R.id.text_huoyun_five, "field 'textHuoyunFive'");
    view = finder.findRequiredView(source, R.id.rl_not_dirver, "field 'rlNotDirver'");
    target.rlNotDirver = finder.castView(view, R.id.rl_not_dirver, "field 'rlNotDirver'");
    view = finder.findRequiredView(source, R.id.rl_first_tishi, "field 'rlFirstTishi'");
    target.rlFirstTishi = finder.castView(view, R.id.rl_first_tishi, "field 'rlFirstTishi'");
    // The head image and name are both fields and tap targets; imageVip between them is a field
    // only.
    view = finder.findRequiredView(source, R.id.image_user_head, "field 'imageUserHead' and method 'onViewClicked'");
    target.imageUserHead = finder.castView(view, R.id.image_user_head, "field 'imageUserHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_vip, "field 'imageVip'");
    target.imageVip = finder.castView(view, R.id.image_vip, "field 'imageVip'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName' and method 'onViewClicked'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabRoute and viewpager are stored with no adapter or listener set here.
    view = finder.findRequiredView(source, R.id.tab_route, "field 'tabRoute'");
    target.tabRoute = finder.castView(view, R.id.tab_route, "field 'tabRoute'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // textZhongliang, textCkg and textTiji are the last fields bound; after them only listeners
    // are attached.
    view = finder.findRequiredView(source, R.id.text_zhongliang, "field 'textZhongliang'");
    target.textZhongliang = finder.castView(view, R.id.text_zhongliang, "field 'textZhongliang'");
    view = finder.findRequiredView(source, R.id.text_ckg, "field 'textCkg'");
    target.textCkg = finder.castView(view, R.id.text_ckg, "field 'textCkg'");
    view = finder.findRequiredView(source, R.id.text_tiji, "field 'textTiji'");
    target.textTiji = finder.castView(view, R.id.text_tiji, "field 'textTiji'");
    // From ll_end on, views are looked up only to attach listeners and are not kept in fields, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ll_end, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_message, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_mengban4 and view_mengban route to the same method as the buttons, so any tap on them
    // goes through the shared debounce too.
    view = finder.findRequiredView(source, R.id.view_mengban4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mengban, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_hy_quxiao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_hy_queren, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids from image_chage_user to ll_vip follow the same listener-only pattern and all land
    // in onViewClicked(View).
    view = finder.findRequiredView(source, R.id.image_chage_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_my_order, ll_money, ll_biaoyou, ll_junren, ll_yaoqing, ll_kefu and ll_set each reach
    // onViewClicked(View) with their own view as argument; the view's id is the only thing that
    // differs between these calls.
    view = finder.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_biaoyou, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_junren, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yaoqing, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kefu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_qurenzheng, though a plain view, is bound as a click target like the rows around it.
    view = finder.findRequiredView(source, R.id.view_qurenzheng, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_first_tishi, image_huoche_now and btn_huoche_yuyue_car are listener-only too.
    view = finder.findRequiredView(source, R.id.btn_first_tishi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_huoche_now, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_huoche_yuyue_car is the last listener that passes the view on.
    view = finder.findRequiredView(source, R.id.btn_huoche_yuyue_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the lookup still requires the view, but p0 is discarded, so the method called has no
    // way to know which view was tapped; only text_unlock calls it.
    view = finder.findRequiredView(source, R.id.text_unlock, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity's view fields are
   * null after unbinding; the click listeners stay attached to the views, and listener-only views
   * had no fields to clear.
   */
  @Override
  public void unbind(T target) {
    target.drawerLayout = null;
    // The listeners attached in bind keep a reference to target through their captured variable,
    // so clearing fields does not release the activity from those views.
    target.imageLeft = null;
    target.imageRight = null;
    target.textTitle = null;
    target.rlZcTaxi = null;
    target.rlKcTaxi = null;
    target.rlSfcTaxi = null;
    target.mmap = null;
    target.textStartPlace = null;
    target.textName1 = null;
    target.textPersionInfo = null;
    target.textEndPlace = null;
    target.textEndPersionInfo = null;
    target.rlTaxiLayout = null;
    target.tabTaxi = null;
    target.tabThing = null;
    target.textHuocheStartPlace = null;
    target.textHuocheEndPlace = null;
    target.scrollView = null;
    target.imageHuocheOne = null;
    target.imageHuocheTwo = null;
    target.imageHuocheThree = null;
    target.rlHuoyun = null;
    target.rlYuyueOuttime = null;
    target.rlHyYuyueOuttime = null;
    target.textHuoyunFive = null;
    target.rlNotDirver = null;
    target.rlFirstTishi = null;
    target.imageUserHead = null;
    target.imageVip = null;
    target.textName = null;
    target.tabRoute = null;
    target.viewpager = null;
    target.textZhongliang = null;
    target.textCkg = null;
    // textTiji is the last field that bind sets, so the two lists match; a field added to bind
    // needs its null here too.
    target.textTiji = null;
  }
}
