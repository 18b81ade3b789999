/*
 * Connects MyInfoActivity's view fields to the views of its layout, routes taps on six clickable
 * rows to the activity's onClick, and undoes all of this on request. The constructor runs once,
 * when the views the Finder searches already exist. It looks up each view by id, casts it to the
 * field's type and stores it on the target. The six rows also keep a private reference here and
 * get a debouncing listener each. unbind is one-shot: it nulls every target field, detaches the
 * six listeners and drops the target, so a second call throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoBinder<T extends MyInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that it already ran.
   */
  protected T target;

  /**
   * These six fields hold the same objects as the target's row fields; unbind nulls those row
   * fields on the target before it removes the listeners, so it needs these copies to reach the
   * views.
   */
  private View accountRowView;

  private View genderRowView;

  private View resumeRowView;

  private View receiveAddressRowView;

  private View headRowView;

  private View mailboxRowView;

  /**
   * target is final because each anonymous listener captures it, and source is passed unchanged to
   * every lookup. A missing id or a view of the wrong class throws IllegalStateException with the
   * description string in its text, and any fields assigned before that point stay set.
   */
  public MyInfoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarMineInfo = finder.findRequiredViewAsType(source, R.id.toolbar_mine_gender, "field 'toolbarMineInfo'", Toolbar.class);
    target.tvMinfoAccountTitle = finder.findRequiredViewAsType(source, R.id.tv_minfo_account_title, "field 'tvMinfoAccountTitle'", TextView.class);
    target.tvMinfoAccount = finder.findRequiredViewAsType(source, R.id.tv_minfo_account, "field 'tvMinfoAccount'", TextView.class);
    // A clickable row takes two steps: findRequiredView returns a plain View, castView checks that
    // it is a RelativeLayout for the field, and the uncast reference is the one that gets the
    // listener.
    View view = finder.findRequiredView(source, R.id.rl_minfo_account, "field 'rlMinfoAccount' and method 'onClick'");
    target.rlMinfoAccount = finder.castView(view, R.id.rl_minfo_account, "field 'rlMinfoAccount'", RelativeLayout.class);
    accountRowView = view;
    // doClick runs only while clicks are enabled; each handled tap disables them until a task
    // posted to the main thread enables them again, and in ButterKnife that flag is shared by all
    // such listeners, so a quick double tap reaches onClick once.
    accountRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMinfoGenderTitle = finder.findRequiredViewAsType(source, R.id.tv_minfo_gender_title, "field 'tvMinfoGenderTitle'", TextView.class);
    target.imvMineGenderGo = finder.findRequiredViewAsType(source, R.id.imv_mine_gender_go, "field 'imvMineGenderGo'", ImageView.class);
    target.tvMinfoGender = finder.findRequiredViewAsType(source, R.id.tv_minfo_gender, "field 'tvMinfoGender'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_minfo_gender, "field 'rlMinfoGender' and method 'onClick'");
    target.rlMinfoGender = finder.castView(view, R.id.rl_minfo_gender, "field 'rlMinfoGender'", RelativeLayout.class);
    genderRowView = view;
    genderRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six rows call the same onClick, and only clickedView differs; a tap on the gender
        // row, for example, arrives with the view whose id is rl_minfo_gender.
        target.onClick(clickedView);
      }
    });
    target.tvMinfoResumeTitle = finder.findRequiredViewAsType(source, R.id.tv_minfo_resume_title, "field 'tvMinfoResumeTitle'", TextView.class);
    target.imvMineResumeGo = finder.findRequiredViewAsType(source, R.id.imv_mine_resume_go, "field 'imvMineResumeGo'", ImageView.class);
    target.tvMinfoResume = finder.findRequiredViewAsType(source, R.id.tv_minfo_resume, "field 'tvMinfoResume'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_minfo_resume, "field 'rlMinfoResume' and method 'onClick'");
    target.rlMinfoResume = finder.castView(view, R.id.rl_minfo_resume, "field 'rlMinfoResume'", RelativeLayout.class);
    resumeRowView = view;
    resumeRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMinfoReceiveaddressTitle = finder.findRequiredViewAsType(source, R.id.tv_minfo_receiveaddress_title, "field 'tvMinfoReceiveaddressTitle'", TextView.class);
    target.imvMineReceiveaddressGo = finder.findRequiredViewAsType(source, R.id.imv_mine_receiveaddress_go, "field 'imvMineReceiveaddressGo'", ImageView.class);
    target.tvMinfoReceiveaddress = finder.findRequiredViewAsType(source, R.id.tv_minfo_receiveaddress, "field 'tvMinfoReceiveaddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_minfo_receiveaddress, "field 'rlMinfoReceiveaddress' and method 'onClick'");
    target.rlMinfoReceiveaddress = finder.castView(view, R.id.rl_minfo_receiveaddress, "field 'rlMinfoReceiveaddress'", RelativeLayout.class);
    receiveAddressRowView = view;
    receiveAddressRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The head row binds its arrow and text views but no title view, and its picture view is
    // looked up last, after the mailbox row.
    target.mImvMineHeadGo = finder.findRequiredViewAsType(source, R.id.imv_mine_head_go, "field 'mImvMineHeadGo'", ImageView.class);
    target.mTvMinfoHead = finder.findRequiredViewAsType(source, R.id.tv_minfo_head, "field 'mTvMinfoHead'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_minfo_head, "field 'mRlMinfoHead' and method 'onClick'");
    target.mRlMinfoHead = finder.castView(view, R.id.rl_minfo_head, "field 'mRlMinfoHead'", RelativeLayout.class);
    headRowView = view;
    headRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvMinfoMailboxTitle = finder.findRequiredViewAsType(source, R.id.tv_minfo_mailbox_title, "field 'mTvMinfoMailboxTitle'", TextView.class);
    target.mImvMineMailboxGo = finder.findRequiredViewAsType(source, R.id.imv_mine_mailbox_go, "field 'mImvMineMailboxGo'", ImageView.class);
    target.mTvMinfoMailbox = finder.findRequiredViewAsType(source, R.id.tv_minfo_mailbox, "field 'mTvMinfoMailbox'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_minfo_mailbox, "field 'mRlMinfoMailbox' and method 'onClick'");
    target.rlMinfoMailbox = finder.castView(view, R.id.rl_minfo_mailbox, "field 'mRlMinfoMailbox'", RelativeLayout.class);
    mailboxRowView = view;
    mailboxRowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The view with id imv_minfo_head must be a CircleImageView, or this last lookup throws after
    // all the rows are already wired.
    target.mImvMinfoHead = finder.findRequiredViewAsType(source, R.id.imv_minfo_head, "field 'mImvMinfoHead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind this field is null, so a second call fails here before it touches
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are cleared, the activity no longer holds its views through them, and any
    // code in the activity that reads them afterwards sees null.
    target.toolbarMineInfo = null;
    target.tvMinfoAccountTitle = null;
    target.tvMinfoAccount = null;
    target.rlMinfoAccount = null;
    target.tvMinfoGenderTitle = null;
    target.imvMineGenderGo = null;
    target.tvMinfoGender = null;
    target.rlMinfoGender = null;
    target.tvMinfoResumeTitle = null;
    target.imvMineResumeGo = null;
    target.tvMinfoResume = null;
    target.rlMinfoResume = null;
    target.tvMinfoReceiveaddressTitle = null;
    target.imvMineReceiveaddressGo = null;
    target.tvMinfoReceiveaddress = null;
    target.rlMinfoReceiveaddress = null;
    target.mImvMineHeadGo = null;
    target.mTvMinfoHead = null;
    target.mRlMinfoHead = null;
    target.mTvMinfoMailboxTitle = null;
    target.mImvMineMailboxGo = null;
    target.mTvMinfoMailbox = null;
    target.rlMinfoMailbox = null;
    target.mImvMinfoHead = null;

    // Each listener holds the target, so removing it cuts the view's path back to the activity;
    // the private copies are used because the target's row fields were nulled just above.
    accountRowView.setOnClickListener(null);
    accountRowView = null;
    genderRowView.setOnClickListener(null);
    genderRowView = null;
    resumeRowView.setOnClickListener(null);
    resumeRowView = null;
    receiveAddressRowView.setOnClickListener(null);
    receiveAddressRowView = null;
    headRowView.setOnClickListener(null);
    headRowView = null;
    mailboxRowView.setOnClickListener(null);
    mailboxRowView = null;

    this.target = null;
  }
}
