/*
 * Binds ReturnMoneyApplyActivity's views by finding each required id in source and storing it in
 * the matching activity field, and routes the commit button's clicks to the activity's onClick.
 * reset clears the same six fields.
 */
package com.project.fanthful.me.apply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.fanthful.R;

import crabyter.md.com.mylibrary.views.title.MyTitle;

public class ReturnMoneyApplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReturnMoneyApplyActivity target, Object source) {
    View view;
    // The description string names the field and is used in the error ButterKnife raises when the
    // id is missing from source.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (MyTitle) view;
    view = finder.findRequiredView(source, R.id.edit_money, "field 'editMoney'");
    target.editMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    // The clicked view argument is ignored and the no-argument target.onClick is called; target is
    // final so the listener can capture it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pro_money, "field 'tvProMoney'");
    target.tvProMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ems_money, "field 'tvEmsMoney'");
    target.tvEmsMoney = (TextView) view;
  }

  /**
   * Sets every bound field to null so the activity no longer holds the views.
   */
  public static void reset(ReturnMoneyApplyActivity target) {
    target.title = null;
    target.editMoney = null;
    target.editContent = null;
    target.btnCommit = null;
    target.tvProMoney = null;
    target.tvEmsMoney = null;
  }
}
