/*
 * Settings screen whose only behavior is opening the privacy texts or the feedback screen from
 * three clicked views; the click wiring comes from SettingFragment_ViewBinding.
 */
package com.renvoro.photo.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.renvoro.photo.R;
import com.renvoro.photo.activty.FeedbackActivity;
import com.renvoro.photo.activty.PrivacyActivity;
import com.renvoro.photo.ad.AdFragment;

public class SettingFragment extends AdFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    /**
     * Nothing to set up here; all interaction arrives through viewClick.
     */
    @Override
    protected void init() {

    }


    /**
     * One handler serves three ids. PrivacyActivity.showRule gets ShowPolicy for layoutPrivacy and
     * ShowUserAgreement for policy.
     */
    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.feedback:
                // Uses getActivity() as the Intent context, while the two rule screens above
                // receive getContext().
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // Any other id that reaches viewClick is ignored.
            default:
                break;
        }
    }

}
