/*
 * Shows a six-character code entry: a hidden EditText takes the typed text, and a TextWatcher
 * copies each character into one of six TextViews, filling empty cells with a dash. The
 * constructor inflates the layout into this view and binds the child views before it wires the
 * watcher and click listeners, so binding must come first. setCode switches from the hint to the
 * entry state and writes the text, which runs the watcher. The watcher reports the code to the
 * listener and, when the text becomes empty, switches back to the hint state and toggles the soft
 * keyboard.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ratechange.NoSelectionActionModeCallback;
import app.ui.ratechange.VerificationCodeFocusListener;
import app.ui.ratechange.VerificationCodeShowListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义验证码view
 */
public class VerificationCodeView extends RelativeLayout {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @BindView(R.id.verification_code_tv_hint)
    public TextView hintTv;
    @BindView(R.id.verification_code_edtext_hide)
    public EditText hideEdText;

    @BindView(R.id.verification_code_layout)
    public ViewGroup codeLayout;
    @BindView(R.id.verification_code_text_1)
    public TextView codeEdText1;
    @BindView(R.id.verification_code_text_2)
    public TextView codeEdText2;
    @BindView(R.id.verification_code_text_3)
    public TextView codeEdText3;
    @BindView(R.id.verification_code_text_4)
    public TextView codeEdText4;
    @BindView(R.id.verification_code_text_5)
    public TextView codeEdText5;
    @BindView(R.id.verification_code_text_6)
    public TextView codeEdText6;

    /**
     * Holds the six cells in display order; the watcher indexes it from 0 to 5, so it must contain
     * exactly six entries.
     */
    public List<TextView> codeViews = new ArrayList<>();
    public Context context;
    /**
     * Set through setOnTextChangeListener; the watcher casts it to
     * VerificationActivity.CodeCompleteListener whenever the code length is nonzero, so any other
     * implementation fails there with a ClassCastException.
     */
    public OnTextChangeListener listener;


    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, so the bind call below can
        // find them by id.
        layoutInflater.inflate(R.layout.verification_code_view, this, true);
        ButterKnife.bind(this, this);
        this.context = context;
        hideEdText.addTextChangedListener(textWatcher);
        hideEdText.setCustomSelectionActionModeCallback(new NoSelectionActionModeCallback(this));
        hideEdText.setLongClickable(false);
        hideEdText.setTextIsSelectable(false);
        hideEdText.setClickable(false);

        //验证码show
        hintTv.setOnClickListener(new VerificationCodeShowListener(this, context));
        //edittext 获取焦点
        codeLayout.setOnClickListener(new VerificationCodeFocusListener(this, context));

        // Filled only after binding because the fields are null until then; clearing first keeps
        // the list at exactly six entries.
        codeViews.clear();
        codeViews.add(codeEdText1);
        codeViews.add(codeEdText2);
        codeViews.add(codeEdText3);
        codeViews.add(codeEdText4);
        codeViews.add(codeEdText5);
        codeViews.add(codeEdText6);
    }


    /**
     * EditText 长度监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so surrounding whitespace neither fills a cell nor counts toward the six
            // characters.
            String code = s.toString().trim();

            // Example: "12" gives the cells 1, 2, -, -, -, -; any characters past the sixth are
            // not shown.
            for (int i = 0; i < 6; i++) {
                if (i < code.length()) {
                    codeViews.get(i).setText(Character.toString(code.charAt(i)));
                } else {
                    codeViews.get(i).setText("-");
                }
            }

            // Nothing below runs without a listener, including the return to the hint state on
            // empty text.
            if (listener != null) {
                OnTextChangeListener onTextChangeListener = null;

                // Exactly six characters enables the button and passes the code on; seven or more
                // falls to the last branch and disables the button.
                if (code.length() == 6) {
                    onTextChangeListener = listener;
                    if (onTextChangeListener != null) {
                        ((VerificationActivity.CodeCompleteListener) onTextChangeListener).setButtonEnable(true);
                        ((VerificationActivity.CodeCompleteListener) onTextChangeListener).setVerificationCode(code);
                    }
                } else if (code.length() == 0) {//清空时
                    // Returns to the hint state, the reverse of what setCode does.
                    hintTv.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.GONE);
                    hideEdText.setVisibility(View.GONE);
                    //显示键盘
                    showSoftKeyboard(context, hintTv);
                } else {
                    onTextChangeListener = listener;
                    if (onTextChangeListener != null) {
                        ((VerificationActivity.CodeCompleteListener) onTextChangeListener).setButtonEnable(false);
                    }
                }
            }
        }
    };

    /**
     * 显示键盘
     */
    public void showSoftKeyboard(Context activity, TextView editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles rather than forces the keyboard, so if it is already shown this hides it;
            // the passed view is only checked for null.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * 设置验证码
     */
    public void setCode(String code){
        // Visibility is set before setText because setText runs the watcher, which switches back
        // to the hint state for empty text; setCode("") therefore ends up showing the hint when a
        // listener is set.
        hintTv.setVisibility(View.GONE);
        hideEdText.setVisibility(View.VISIBLE);
        hideEdText.requestFocus();
        codeLayout.setVisibility(View.VISIBLE);
        hideEdText.setText(code);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangeListener {

    }
}
