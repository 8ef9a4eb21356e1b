/*
 * Wires the back button of BiaoFriendActivity to its onViewClicked, which finishes the screen. The
 * button must exist in the layout, clicks are debounced, and no field is bound, so unbind has
 * nothing to clear.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class BiaoFriendActivity$$ViewBinder<T extends BiaoFriendActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
    }
}
