/*
 * Shows a text box and a submit button for sending feedback. A tap on the button calls
 * submitFeedback, which rejects blank input with a toast, otherwise shows progress and sends the
 * text with the app's package name. FeedbackCallback handles the result and reads the input field
 * directly, which is why input is package-visible.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.brironor.strategy.navigation.feedback.FeedbackSender;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.library.views.ToastUtil;

public class FeedbackFragment extends SlicedFragment {

    EditText input;

    private Button submitButton;

    public void submitFeedback(Context context) {
        String text = input.getText().toString();

        // Text made only of whitespace counts as empty, but non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.showText(R.string.common_et_check);
        } else {
            // Progress is shown before sending, and FeedbackCallback hides it on failure.
            this.showProgressDefault();
            FeedbackSender.sendFeedback(context, context.getPackageName(), text, new FeedbackCallback(this, context));
        }
    }

    public void bindViews(View view) {
        input = (EditText) view.findViewById(R.id.et_feedback_input);
        submitButton = (Button) view.findViewById(R.id.bt_ok);
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }

    @Override
    protected String getPageName() {
        return "意见反馈页面";
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, null);
        bindViews(view);
        return view;
    }
}
