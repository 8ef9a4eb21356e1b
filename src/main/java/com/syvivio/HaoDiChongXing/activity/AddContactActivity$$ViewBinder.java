/*
 * Binds the add-contact screen's views to the activity's fields and routes clicks on four views to
 * its single onViewClicked(View), which tells them apart by view id. bind looks up each id in the
 * given source, casts the view to the field's declared type and assigns it. unbind only clears
 * those nine fields. The back button is both stored and wired, while the two selection rows and
 * the confirm button are only wired.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.ContainsEmojiEditText;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // every id used here must exist in the activity's layout; castView fails the same way when
        // the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = (ImageView) finder.castView(view, R.id.image_back, "field 'imageBack'");
        // The debouncing listener ignores further clicks until the main thread has run its next
        // queued task, so a fast double tap on back calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.textTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");
        target.edName = (ContainsEmojiEditText) finder.castView(finder.findRequiredView(source, R.id.ed_name, "field 'edName'"), R.id.ed_name, "field 'edName'");
        target.edPhone = (ContainsEmojiEditText) finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
        target.textAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_address, "field 'textAddress'"), R.id.text_address, "field 'textAddress'");
        target.edMenpai = (ContainsEmojiEditText) finder.castView(finder.findRequiredView(source, R.id.ed_menpai, "field 'edMenpai'"), R.id.ed_menpai, "field 'edMenpai'");
        target.textHistory = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_history, "field 'textHistory'"), R.id.text_history, "field 'textHistory'");
        target.listHistory = (ListView) finder.castView(finder.findRequiredView(source, R.id.list_history, "field 'listHistory'"), R.id.list_history, "field 'listHistory'");
        target.llHistory = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'"), R.id.ll_history, "field 'llHistory'");
        // These three views have no field in the activity; they are looked up only to attach the
        // listener, which passes the clicked view on so onViewClicked can switch on its id.
        view = finder.findRequiredView(source, R.id.ll_select_address, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_contact, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_select_address, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Views that only carry a listener hold no field, so there is nothing to reset for them.
     */
    @Override
    public void unbind(T target)
    {
        target.imageBack = null;
        target.textTitle = null;
        target.edName = null;
        target.edPhone = null;
        target.textAddress = null;
        target.edMenpai = null;
        target.textHistory = null;
        target.listHistory = null;
        target.llHistory = null;
    }
}
