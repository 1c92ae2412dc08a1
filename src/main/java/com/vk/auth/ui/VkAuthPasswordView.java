package com.vk.auth.ui;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.rxview.TextChangeEvent;
import app.rxview.TextViewObservable;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The password field of the auth screens: the text is masked until the user taps the toggle, and
 * an optional action (or hint) button sits beside it. Listeners added with
 * addTransformationListener hear each toggle tap with the new masked state.
 */
public class VkAuthPasswordView extends LinearLayout {

    private final EditText editText;
    private final ImageView toggleView;
    private final ImageView actionView;
    private final List<Function1<? super Boolean, Unit>> transformationListeners = new CopyOnWriteArrayList<>();

    public VkAuthPasswordView(Context context) {
        this(context, null);
    }

    public VkAuthPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VkAuthPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggleView = new ImageView(context);
        addView(toggleView);
        actionView = new ImageView(context);
        actionView.setVisibility(GONE);
        addView(actionView);
        setPasswordTransformationEnabled(true);
        toggleView.setOnClickListener(v -> {
            boolean masked = !isPasswordTransformationEnabled();
            setPasswordTransformationEnabled(masked);
            for (Function1<? super Boolean, Unit> listener : transformationListeners) {
                listener.invoke(masked);
            }
        });
    }

    public String getPassword() {
        return editText.getText().toString();
    }

    public Observable<TextChangeEvent> textChangeEvents() {
        return new TextViewObservable(editText);
    }

    /** Null takes the background away. */
    public void setPasswordBackgroundId(@DrawableRes @Nullable Integer backgroundId) {
        editText.setBackgroundResource(backgroundId != null ? backgroundId : 0);
    }

    public boolean isPasswordTransformationEnabled() {
        return editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * Masks (true) or shows (false) the password, keeping the cursor where it was.
     */
    public void setPasswordTransformationEnabled(boolean enabled) {
        int selection = editText.getSelectionEnd();
        editText.setTransformationMethod(enabled ? PasswordTransformationMethod.getInstance() : null);
        if (selection >= 0) {
            editText.setSelection(selection);
        }
        toggleView.setSelected(!enabled);
    }

    public void addTransformationListener(Function1<? super Boolean, Unit> listener) {
        transformationListeners.add(listener);
    }

    public void removeTransformationListener(Function1<? super Boolean, Unit> listener) {
        transformationListeners.remove(listener);
    }

    /**
     * The button beside the field runs listener with the button; visible shows or hides it.
     */
    public void setActionClickListener(Function1<? super View, Unit> listener, boolean visible) {
        actionView.setOnClickListener(listener::invoke);
        actionView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The button beside the field opens the password hint; visible shows or hides it.
     */
    public void setOnHintClickListener(Function0<Unit> listener, boolean visible) {
        actionView.setOnClickListener(v -> listener.invoke());
        actionView.setVisibility(visible ? VISIBLE : GONE);
    }
}
