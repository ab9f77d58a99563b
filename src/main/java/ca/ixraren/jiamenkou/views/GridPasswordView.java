/*
 * A numeric text field that takes at most six characters, shows them as dots until made visible,
 * and passes every text change to one optional listener. The constructor sets gravity, single
 * line, the length filter and the hidden input type before attaching the watcher. After that,
 * every edit reaches the listener with the whole current text, including edits made by setPassword
 * and clearPassword.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Entry for a six-digit payment password. The digits show as dots unless made visible.
 */
public class GridPasswordView extends EditText implements PasswordView {
	private static final int PASSWORD_LENGTH = 6;
	/**
	 * Holds the last visibility that was set, so togglePasswordVisibility can flip it without
	 * reading back the input type.
	 */
	private boolean mVisible;
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		// TextView also applies filters to setText, so setPassword with a longer string keeps only
		// its first six characters.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		setPasswordVisibility(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mListener != null) {
					// Sends the full text after each change. For example, typing a third digit
					// sends "123", and clearPassword sends "".
					mListener.onChanged(s.toString());
				}
			}
		});
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.mListener = listener;
	}

	@Override
	public void setPassword(String password) {
		setText(password);
	}

	@Override
	public String getPassWord() {
		return getText().toString();
	}

	@Override
	public void setPasswordVisibility(boolean visibility) {
		mVisible = visibility;
		// Both cases use the digits-only keyboard. Only the variation changes: the password
		// variation shows dots and the normal variation shows the digits.
		setInputType(InputType.TYPE_CLASS_NUMBER
				| (visibility ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mVisible);
	}

	@Override
	public void clearPassword() {
		setText("");
	}

	public interface OnPasswordChangedListener {
		void onChanged(String psw);
	}
}
