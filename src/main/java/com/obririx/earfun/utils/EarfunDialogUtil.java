/*
 * Builds, shows and tears down the app's modal dialogs and bottom sheets on the Android platform
 * through static methods. Most of them share the static mDialog slot: the usual path dismisses
 * whatever it holds, inflates a layout, wires the buttons to caller listeners or to dismissDialog,
 * creates a new Dialog, stores it in the slot, sets a transparent window background and the cancel
 * flags, runs the ChangeBoldFontUtils font pass on the decor view, and shows it. The find-device
 * sheet uses its own deviceConnectDialog slot, so it is tracked apart from mDialog. Results go
 * back through View.OnClickListener (often handed the EditText or toggle view instead of the
 * clicked button), DialogInterface listeners, WheelSelectListener or NoiseModeSelectListener.
 */
package com.obririx.earfun.utils;

import com.dalnebex.rximagepicker_extension.utils.SpUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.obririx.earfun.R;
import com.obririx.earfun.page.base.WebViewActivity;
import com.obririx.earfun.page.base.adapter.NormalListAdapter;
import com.obririx.earfun.page.device.weight.CustomEdittext;
import com.obririx.earfun.page.main.adapter.FindDeviceAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EarfunDialogUtil {

    /**
     * Shared slot for the dialog most recently shown by the mDialog-based builders; isShowing,
     * getCustomDialog and dismissDialog all read it. Because it is static, only one such dialog is
     * tracked at a time across every activity. A builder that assigns a new dialog here without
     * calling dismissDialog first just replaces the reference, and the earlier window is no longer
     * reachable through this class.
     */
    public static Dialog mDialog;
    /**
     * Slot written only by showFindDeviceDialog and cleared only by dismissConnectDialog. It is
     * kept apart from mDialog, so showing or dismissing an mDialog-based dialog leaves the
     * find-device sheet alone.
     */
    public static Dialog deviceConnectDialog;
    /**
     * Countries currently loaded into the country wheel, in the same order as its rows. The save
     * handler indexes it with the wheel's current position, so it must be replaced together with
     * the wheel data whenever the letter changes.
     */
    public static List<Country> countries;


    /**
     * Dismisses and clears mDialog only while it is showing. A dialog that the user already closed
     * (by back or an outside touch) stays referenced, and isShowing then reports false. The
     * finally block clears the slot even if dismiss() throws; the exception is printed and not
     * rethrown.
     */
    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDialog = null;
            }
        }
    }

    /**
     * Same contract as dismissDialog, applied to deviceConnectDialog: it acts only while that
     * dialog is showing, and the slot is nulled even if dismiss() throws.
     */
    public static void dismissConnectDialog() {
        if (deviceConnectDialog != null && deviceConnectDialog.isShowing()) {
            try {
                deviceConnectDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                deviceConnectDialog = null;
            }
        }
    }

    /**
     * Reports true only when the find-device sheet exists and its window is currently showing.
     * After the sheet's own close button dismisses it, this reports false even though the slot
     * still holds it.
     */
    public static boolean isConnectDialogShowing(){
        return deviceConnectDialog != null && deviceConnectDialog.isShowing();
    }

    /**
     * Reports whether mDialog is non-null and showing. A dialog that was canceled by back or an
     * outside touch is still referenced, but this reports false.
     */
    public static boolean isShowing(){
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Name-entry dialog prefilled with "Custom", with input capped at limit characters. Confirming
     * hands the EditText, not the button, to the listener, so the caller reads the text by casting
     * the view. Confirming does not close the dialog; the caller must call dismissDialog. Only
     * Cancel, back, or a later builder closes it.
     */
    public static void showCustomEQDialogLimit(Activity mContext, int limit, final View.OnClickListener listener) {
        // Adding a dialog window for a finishing or destroyed activity is not allowed, so the call
        // silently does nothing in that state.
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        if (mDialog != null) {
            dismissDialog();
        }
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_edit, null);
        TextView tv_title = vContent.findViewById(R.id.tv_title);
        EditText edit_content = vContent.findViewById(R.id.edit_content);
        tv_title.setText(R.string.create_name);
        edit_content.setHint(R.string.nickname_hint);
        edit_content.setText("Custom");
        // The filter affects only later edits, not text already present. For example, with limit 4
        // the prefilled six-character "Custom" stays whole, typing is rejected because no room is
        // left, and deleting still works until the text is under four characters.
        edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        // Moves the cursor after the prefilled text (position 6 for "Custom"), so typing appends
        // instead of inserting at the start.
        edit_content.setSelection(edit_content.getText().length());
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(R.string.cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(R.string.ok);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes edit_content rather than the clicked view, which is how the caller gets
                // at the entered name; the dialog stays open.
                listener.onClick(edit_content);
            }
        });
        mDialog = new Dialog(mContext);
        edit_content.requestFocus();
        // The keyboard request is delayed 500 ms so it runs after show() has put the window on
        // screen; requesting it for a view with no visible window has no effect. new Handler()
        // binds to the calling thread's looper, so this method must run on a thread that has one,
        // normally the main thread. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_content, 1);
            }
        }, 500);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own shape is drawn.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(true);
        // Back cancels the dialog but a touch outside it does not, which keeps a half-typed name
        // from being lost by a stray tap.
        mDialog.setCanceledOnTouchOutside(false);
        // create() builds the dialog's view tree before the font pass walks the decor view, so the
        // changed font is in place before show() draws anything.
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Empty name dialog with a caller-supplied title and a fixed 20-character cap. As with the
     * other entry dialogs, confirming passes the EditText to the listener and leaves the dialog
     * open.
     */
    public static void showEditDialog(Activity mContext, String title, final View.OnClickListener listener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        if (mDialog != null) {
            dismissDialog();
        }
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_edit, null);
        TextView tv_title = vContent.findViewById(R.id.tv_title);
        EditText edit_content = vContent.findViewById(R.id.edit_content);
        tv_title.setText(title);
        // Places the cursor after whatever text the layout supplies. The length filter is set
        // afterwards and only limits later input.
        edit_content.setSelection(edit_content.getText().length());
        // Fixed cap: once 20 characters are present, further typed characters are dropped.
        edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(R.string.cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(R.string.sure);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(edit_content);
            }
        });
        mDialog = new Dialog(mContext);
        edit_content.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_content, 1);
            }
        }, 500);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Same flow as showCustomEQDialogLimit, but with no length filter, so the name can be any
     * length. The listener receives the EditText and must dismiss the dialog itself.
     */
    public static void showCustomEQDialog(Activity mContext, final View.OnClickListener listener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        if (mDialog != null) {
            dismissDialog();
        }
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_edit, null);
        TextView tv_title = vContent.findViewById(R.id.tv_title);
        EditText edit_content = vContent.findViewById(R.id.edit_content);
        tv_title.setText(R.string.create_name);
        edit_content.setHint(R.string.nickname_hint);
        edit_content.setText("Custom");
        edit_content.setSelection(edit_content.getText().length());
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(R.string.cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(R.string.ok);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(edit_content);
            }
        });
        mDialog = new Dialog(mContext);
        edit_content.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_content, 1);
            }
        }, 500);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Returns the current shared dialog or null. A non-null result may already be closed, so
     * callers should check isShowing before acting on it.
     */
    public static Dialog getCustomDialog() {
        return mDialog;
    }

    /**
     * Message dialog for prebuilt styled text; passing a SpannableStringBuilder keeps its spans.
     * It cannot be closed by back or an outside touch, and its only button runs the caller's
     * listener. The dialog therefore stays up until the caller dismisses it or another builder
     * replaces it.
     */
    public static void showResetDialog(Activity mContext, SpannableStringBuilder content, final View.OnClickListener listener) {
        String btnContent = mContext.getString(R.string.sure);
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message, null);
        EditText textView = vContent.findViewById(R.id.tv_content);
        textView.setText(content);
        // Start-aligned text suits multi-line styled content; the plain-string showSingleBtnDialog
        // centers its text instead.
        textView.setGravity(Gravity.START | Gravity.LEFT);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(btnContent);
        btn1.setOnClickListener(listener);
        dismissDialog();
        mDialog = new Dialog(mContext);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Returns the inflated content so the caller can reach and update views other than the login
     * button. Back and outside touches both close it.
     */
    public static View showWxLoginDialog(Activity mContext, final View.OnClickListener listener, DialogInterface.OnDismissListener onDismissListener) {
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_wx_login, null);
        View btn = vContent.findViewById(R.id.wx_login_btn);
        btn.setOnClickListener(listener);
        mDialog = new Dialog(mContext);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.create();
        // The dismiss listener fires on every dismissal, including dismissDialog called by another
        // builder that replaces this dialog, so the caller is told about those as well.
        mDialog.setOnDismissListener(onDismissListener);
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
        return vContent;
    }

    /**
     * Full-width bottom sheet listing the caller's adapter items. The add row is shown only when
     * isAdd is true and forwards its clicks to onClickListener; item clicks are handled by the
     * adapter itself.
     */
    public static void showSelectLangDialog(Activity mContext, String title, NormalListAdapter normalListAdapter, boolean isAdd, View.OnClickListener onClickListener) {
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_lang_select, null);
        RecyclerView recyclerView = vContent.findViewById(R.id.rv);
        View addTv = vContent.findViewById(R.id.add_lang_tv);
        addTv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(normalListAdapter);
        vContent.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        ((TextView) vContent.findViewById(R.id.title_tv)).setText(title);
        addTv.setOnClickListener(onClickListener);
        mDialog = new Dialog(mContext);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // Width is widened to MATCH_PARENT through the window attributes; without this the sheet
        // would take the dialog theme's default width.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Privacy consent dialog whose text links to the terms-of-use and privacy pages in
     * WebViewActivity. Agreeing stores SpUtil.AGREE as true and closes it. Declining, by the
     * cancel button or by back, finishes the activity. Unlike most builders it does not dismiss
     * mDialog first.
     */
    public static void showPrivateDialog(Activity mContext) {
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_privacy_p, null);
        CustomEdittext textView = vContent.findViewById(R.id.tv_content);
        ViewGroup viewGroup = vContent.findViewById(R.id.parent_nsl);
        textView.setParentView(viewGroup);
        // Caps the text area at a third of the window height, for example 800 px on a 2400 px
        // window, so long policy text scrolls instead of pushing the buttons off screen.
        textView.setMaxHeight(DeviceTools.getWindowHeight() / 3);

        String content = mContext.getString(R.string.privacy_p_content);
        try {
            String service_text = mContext.getString(R.string.agreement);
            String private_text = mContext.getString(R.string.privacy_policy);
            SpannableString spannableString = new SpannableString(content);
            // lastIndexOf links only the final occurrence of each term. If a term is absent the
            // index is -1, setSpan then throws, and the catch block below falls back to plain,
            // unlinked text.
            int start_service = content.lastIndexOf(service_text);
            int start_service2 = content.lastIndexOf(private_text);
            // Opens the terms-of-use address read from SpUtil in WebViewActivity under the "url"
            // extra.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String webViewUrl = SpUtil.getTermsOfUseUrl();
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", webViewUrl);
                    mContext.startActivity(intent);
                }

                // The empty override drops ClickableSpan's default underline and link color,
                // leaving the ForegroundColorSpan below as the only styling.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            };

            // Opens the privacy address read from SpUtil in WebViewActivity under the same "url"
            // extra.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", SpUtil.getPrivateUrl());
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {

                }
            };
            // Each term gets a click span plus a color span over the same range, from its start
            // index to start plus its length.
            spannableString.setSpan(clickableSpan, start_service, (start_service + service_text.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.private_color)), start_service, (start_service + service_text.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(clickableSpan2, start_service2, (start_service2 + private_text.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.private_color)), start_service2, (start_service2 + private_text.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod the TextView does not route touches to its
            // ClickableSpans, and the links would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
            // A transparent highlight hides the background flash that normally marks a pressed
            // link.
            textView.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // Reached when either term is missing from the content or any span call fails; the
            // full text is still shown, just without links.
            textView.setText(content);
        }


        View btn1 = vContent.findViewById(R.id.btn_agree);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag is written before the dialog closes, and closing by dismiss does
                // not fire the cancel listener below.
                SpUtil.putBoolean(SpUtil.AGREE, true);
                dismissDialog();
            }
        });
        // The decline button is visible only when SpUtil.isInternal() returns true; otherwise back
        // is the only way to decline.
        vContent.findViewById(R.id.btn_cancel).setVisibility(SpUtil.isInternal() ? View.VISIBLE : View.GONE);
        vContent.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismissDialog();
            mContext.finish();
        });
        mDialog = new Dialog(mContext);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        // Back cancels the dialog, which runs the cancel listener below and finishes the activity,
        // while an outside touch is ignored.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
        // Registering the listener after show() still covers every later cancel. dismissDialog and
        // the agree button dismiss rather than cancel, so they do not finish the activity.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mContext.finish();
            }
        });
    }

    /**
     * Instance helper that runs the font pass and shows whatever mDialog holds; it needs mDialog
     * to be non-null.
     */
    private void showDialog() {
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * One-button message with centered plain text and a "sure" label. The button runs only the
     * caller's listener, so closing is left to the caller, to back, or to another builder.
     */
    public static void showSingleBtnDialog(Activity mContext, String content, final View.OnClickListener listener) {
        String btnContent = mContext.getString(R.string.sure);
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message, null);
        EditText textView = vContent.findViewById(R.id.tv_content);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(btnContent);
        btn1.setOnClickListener(listener);
        dismissDialog();
        mDialog = new Dialog(mContext);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(vContent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Two-button dialog whose first button is a fixed cancel that closes it, while the second runs
     * the caller's listener without closing it. The cancel flag controls back only; outside
     * touches never close it.
     */
    public static void showDoubleBtnDialog(Activity mContext, String title, String content, String btnContent2, final View.OnClickListener listener, boolean cancel) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message2, null);
        TextView titleTv = vContent.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            // INVISIBLE rather than GONE keeps the empty title's space, so the layout height does
            // not change when no title is passed.
            titleTv.setVisibility(View.INVISIBLE);
        }
        ((TextView) vContent.findViewById(R.id.tv_content)).setText(content);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(mContext.getString(R.string.cancel));
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(btnContent2);
        btn2.setOnClickListener(listener);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Two-button dialog with a "no more" toggle row. Tapping the row flips its selected state.
     * Confirming hands that row, not the button, to the listener, so the caller reads the choice
     * with isSelected().
     */
    public static void showDoubleBtnNoMoreDialog(Activity mContext, String title, String content, String btnContent2, final View.OnClickListener listener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message3, null);
        TextView titleTv = vContent.findViewById(R.id.tv_title);
        TextView tv_movre = vContent.findViewById(R.id.no_more_tv);
        tv_movre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state itself is the stored value; nothing else records the toggle.
                v.setSelected(!v.isSelected());
            }
        });
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.INVISIBLE);
        }
        ((TextView) vContent.findViewById(R.id.tv_content)).setText(content);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(mContext.getString(R.string.cancel));
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(btnContent2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after confirming; the listener must dismiss it if needed.
                listener.onClick(tv_movre);
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Fully caller-driven two-button variant: both labels and both listeners come from the caller,
     * and neither button closes the dialog by itself.
     */
    public static void showDoubleBtnDialog(Activity mContext, String title, String content, String btnContent1, final View.OnClickListener listener1, String btnContent2, final View.OnClickListener listener2, boolean cancel) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message2, null);
        TextView titleTv = vContent.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.INVISIBLE);
        }
        ((TextView) vContent.findViewById(R.id.tv_content)).setText(content);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(btnContent1);
        btn1.setOnClickListener(listener1);
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(btnContent2);
        btn2.setOnClickListener(listener2);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Warning variant: a non-empty title is colored red, while an empty title leaves the layout's
     * own title untouched rather than hidden. The first button, labeled with the never-remind
     * string and colored grey, only closes the dialog; nothing is stored here. This builder skips
     * the font pass.
     */
    public static void showWarnDoubleBtnDialog(Activity mContext, String title, String content, String btnContent2, final View.OnClickListener listener, boolean cancel) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message2, null);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = vContent.findViewById(R.id.tv_title);
            titleTv.setText(title);
            titleTv.setTextColor(mContext.getColor(R.color.red));
        }
        ((TextView) vContent.findViewById(R.id.tv_content)).setText(content);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        btn1.setText(mContext.getString(R.string.new_firmware_never_remind));
        btn1.setTextColor(mContext.getColor(R.color.text_grey));
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(btnContent2);
        btn2.setOnClickListener(listener);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
    }

    /**
     * One-button variant built on the two-button layout by hiding the first button. An empty title
     * leaves the layout's default title text in place.
     */
    public static void showSingleBtnDialog(Activity mContext, String title, String content, String btnContent2, final View.OnClickListener listener, boolean cancel) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_message2, null);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) vContent.findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) vContent.findViewById(R.id.tv_content)).setText(content);
        TextView btn1 = vContent.findViewById(R.id.btn1);
        // GONE removes the button's space, so the remaining button takes the row.
        btn1.setVisibility(View.GONE);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(btnContent2);
        btn2.setOnClickListener(listener);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Shows a caller-built view as-is, with no transparent background and no font pass, so the
     * default dialog frame shows around it. Back closes it but outside touches do not.
     */
    public static void showCustomDialog(Activity mContext, View content, float widScale) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        mDialog = new Dialog(mContext);
        mDialog.setContentView(content);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Spinner dialog with an optional message; TextUtils.isEmpty treats both null and "" as no
     * message and hides the text line. Back cancels it, and the dismiss listener then runs, as it
     * does for any dismissal.
     */
    public static void showLoadingDialog(Activity mContext, String msg, final DialogInterface.OnDismissListener onDismissListener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_loading, null);
        TextView tv_msg = vContent.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        }
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because a dismiss listener is used, it also fires when another builder calls
        // dismissDialog to replace this spinner.
        mDialog.setOnDismissListener(onDismissListener);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Spinner variant that takes a cancel listener, despite the parameter name. The listener runs
     * only when the user cancels by back or by an outside touch, both allowed only when cancel is
     * true, and not when the code calls dismissDialog.
     */
    public static void showLoadingDialog(Activity mContext, String msg, boolean cancel, final DialogInterface.OnCancelListener onDismissListener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_loading, null);
        TextView tv_msg = vContent.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        }
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setOnCancelListener(onDismissListener);
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(cancel);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Progress variant that returns the layout's ProgressBar so the caller can push progress
     * values into it. It returns null when the activity is finishing or destroyed, so callers must
     * check for null. This builder skips the font pass.
     */
    public static ProgressBar showProgressDialog(Activity mContext, String msg, final DialogInterface.OnCancelListener onDismissListener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return null;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_loading_progress, null);
        TextView tv_msg = vContent.findViewById(R.id.tv_msg);
        ProgressBar progressBar = vContent.findViewById(R.id.ota_pb);
        if (TextUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        }
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setOnCancelListener(onDismissListener);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        mDialog.show();
        return progressBar;
    }

    /**
     * Message-less spinner from the orange layout. Dim amount 0 leaves the screen behind
     * undarkened. Back cancels it and notifies the listener.
     */
    public static void showLoadingDialog(Activity mContext, final DialogInterface.OnCancelListener onDismissListener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_loading_orange, null);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setDimAmount(0);
        mDialog.setOnCancelListener(onDismissListener);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Same as the previous spinner, but the cancel flag governs both back and outside touches;
     * with false, only code can close it.
     */
    public static void showLoadingDialog(Activity mContext, boolean cancel, final DialogInterface.OnCancelListener onDismissListener) {
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        dismissDialog();
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_loading_orange, null);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setDimAmount(0);
        mDialog.setOnCancelListener(onDismissListener);
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(cancel);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Bottom action sheet styled by ActionSheetDialogStyle. The title is the change_voice string
     * with every "$$" replaced by name, so a text such as "Use $$" with name "X" becomes "Use X".
     * It overwrites mDialog without dismissing the previous dialog first.
     */
    public static void showChangeVoiceDialog(Activity mContext, String name, DialogInterface.OnDismissListener onDismissListener, View.OnClickListener onClickListener) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_voice_change, null);

        ((TextView) vView.findViewById(R.id.title_tv)).setText(mContext.getString(R.string.change_voice).replace("$$",name));
        vView.findViewById(R.id.voice_tv).setOnClickListener(onClickListener);
        vView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissDialog();
        });
        mDialog.setContentView(vView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Half dimming (0.5) darkens the screen behind the sheet; the sheet is pinned to the
        // bottom at full width.
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        // Fires on every dismissal, whether from the cancel row, back, or dismissDialog.
        mDialog.setOnDismissListener(onDismissListener);
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Reuses the voice-change sheet layout, relabeling the title and action row for deletion. The
     * action row runs the caller's listener and does not close the sheet itself.
     */
    public static void showDeleteDialog(Activity mContext, View.OnClickListener onClickListener) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_voice_change, null);

        ((TextView) vView.findViewById(R.id.title_tv)).setText(R.string.delete_tip);
        ((TextView) vView.findViewById(R.id.voice_tv)).setText(R.string.del);
        ((TextView) vView.findViewById(R.id.voice_tv)).setOnClickListener(onClickListener);
        ((TextView) vView.findViewById(R.id.cancel_tv)).setOnClickListener(v -> {
            dismissDialog();
        });
        mDialog.setContentView(vView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Shows the wheel-pick layout as a bottom sheet with no data, wheels or listeners set up.
     */
    public static void showWheelPickDialog(Activity mContext) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_wheel_pick, null);

        mDialog.setContentView(vView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        mDialog.show();
    }

    /**
     * Three-mode selector whose select list must hold at least three entries, in the order ANC,
     * transparent, normal. Missing entries throw on get(), and null entries throw when unboxed.
     * Each row toggles only while both other rows are selected, so at least two modes always stay
     * on.
     */
    public static void showNoiseSelectDialog(Activity mContext, List<Boolean> select, NoiseModeSelectListener listener) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_anc_custom, null);
        mDialog.setContentView(vView);
        ImageView iv_anc_selected = (vView).findViewById(R.id.iv_anc_selected);
        ImageView iv_transparent_selected = (vView).findViewById(R.id.iv_transparent_selected);
        ImageView iv_normal_selected = (vView).findViewById(R.id.iv_normal_selected);
        // Restores the caller's current selection into the three check images before any taps are
        // handled.
        iv_anc_selected.setSelected(select.get(0));
        iv_transparent_selected.setSelected(select.get(1));
        iv_normal_selected.setSelected(select.get(2));
        vView.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        vView.findViewById(R.id.view_anc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap trace: with all three rows on, tapping ANC turns it off and reports (false,
                // true, true, false, false). Tapping transparent is then ignored because ANC is
                // off, and tapping ANC again turns it back on.
                if (!iv_normal_selected.isSelected() || !iv_transparent_selected.isSelected()) {
                    return;
                }
                iv_anc_selected.setSelected(!iv_anc_selected.isSelected());
                // Every accepted toggle is reported at once, with the adaptive and wind arguments
                // fixed at false because this sheet has no such rows.
                listener.onNoiseSelect(iv_anc_selected.isSelected(), iv_transparent_selected.isSelected(), iv_normal_selected.isSelected(),false,false);
            }
        });

        vView.findViewById(R.id.view_transparent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iv_anc_selected.isSelected() || !iv_normal_selected.isSelected()) {
                    return;
                }
                iv_transparent_selected.setSelected(!iv_transparent_selected.isSelected());
                listener.onNoiseSelect(iv_anc_selected.isSelected(), iv_transparent_selected.isSelected(), iv_normal_selected.isSelected(),false,false);
            }
        });

        vView.findViewById(R.id.view_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iv_anc_selected.isSelected() || !iv_transparent_selected.isSelected()) {
                    return;
                }
                iv_normal_selected.setSelected(!iv_normal_selected.isSelected());
                listener.onNoiseSelect(iv_anc_selected.isSelected(), iv_transparent_selected.isSelected(), iv_normal_selected.isSelected(),false,false);
            }
        });

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Five-mode selector: select needs at least five entries, ordered ANC, transparent, normal,
     * adaptive, wind. Taps change only the check images; nothing is reported until the cancel row,
     * which sends all five states and then closes the sheet. Back and outside touches are
     * disabled, so that row is the only way out in this code.
     */
    public static void showMoreNoiseSelectDialog(Activity mContext, List<Boolean> select, NoiseModeSelectListener listener) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_more_anc_custom, null);
        mDialog.setContentView(vView);
        ImageView iv_anc_selected = (vView).findViewById(R.id.iv_anc_selected);
        ImageView iv_transparent_selected = (vView).findViewById(R.id.iv_transparent_selected);
        ImageView iv_normal_selected = (vView).findViewById(R.id.iv_normal_selected);
        ImageView iv_adaptive_selected = (vView).findViewById(R.id.iv_adaptive_anc_selected);
        ImageView iv_wind_selected = (vView).findViewById(R.id.iv_wind_anc_selected);
        iv_anc_selected.setSelected(select.get(0));
        iv_transparent_selected.setSelected(select.get(1));
        iv_normal_selected.setSelected(select.get(2));
        iv_adaptive_selected.setSelected(select.get(3));
        iv_wind_selected.setSelected(select.get(4));
        vView.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The states are reported before dismissal, so they are read from views that are
                // still attached.
                listener.onNoiseSelect(iv_anc_selected.isSelected(), iv_transparent_selected.isSelected(), iv_normal_selected.isSelected(), iv_adaptive_selected.isSelected(), iv_wind_selected.isSelected());
                dismissDialog();
            }
        });
        vView.findViewById(R.id.view_anc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Count the other selected modes; toggling is blocked at three of them,
                // and deselecting is blocked when only one other remains
                int i = 0;
                if (iv_adaptive_selected.isSelected()) {
                    i++;
                }
                if (iv_normal_selected.isSelected()) {
                    i++;
                }
                if (iv_wind_selected.isSelected()) {
                    i++;
                }
                if (iv_transparent_selected.isSelected()) {
                    i++;
                }
                // Example with ANC, transparent and normal on: tapping wind sees three others on
                // and is ignored. Tapping ANC sees two and turns it off. Tapping transparent next
                // sees one other and is refused, which keeps two on. Tapping wind sees two and
                // turns it on.
                if (i >= 3) {
                    return;
                }
                if(iv_anc_selected.isSelected() && i == 1){
                    return;
                }
                iv_anc_selected.setSelected(!iv_anc_selected.isSelected());
            }
        });

        vView.findViewById(R.id.view_transparent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the ANC row, counting the four modes other than transparent.
                int i = 0;
                if (iv_adaptive_selected.isSelected()) {
                    i++;
                }
                if (iv_normal_selected.isSelected()) {
                    i++;
                }
                if (iv_wind_selected.isSelected()) {
                    i++;
                }
                if (iv_anc_selected.isSelected()) {
                    i++;
                }
                if (i >= 3) {
                    return;
                }
                if(iv_transparent_selected.isSelected() && i == 1){
                    return;
                }
                iv_transparent_selected.setSelected(!iv_transparent_selected.isSelected());
            }
        });

        vView.findViewById(R.id.view_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule, counting the four modes other than normal.
                int i = 0;
                if (iv_adaptive_selected.isSelected()) {
                    i++;
                }
                if (iv_anc_selected.isSelected()) {
                    i++;
                }
                if (iv_wind_selected.isSelected()) {
                    i++;
                }
                if (iv_transparent_selected.isSelected()) {
                    i++;
                }
                if (i >= 3) {
                    return;
                }
                if(iv_normal_selected.isSelected() && i == 1){
                    return;
                }
                iv_normal_selected.setSelected(!iv_normal_selected.isSelected());
            }
        });

        vView.findViewById(R.id.view_adaptive_anc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule, counting the four modes other than adaptive.
                int i = 0;
                if (iv_anc_selected.isSelected()) {
                    i++;
                }
                if (iv_normal_selected.isSelected()) {
                    i++;
                }
                if (iv_wind_selected.isSelected()) {
                    i++;
                }
                if (iv_transparent_selected.isSelected()) {
                    i++;
                }
                if (i >= 3) {
                    return;
                }
                if(iv_adaptive_selected.isSelected() && i == 1){
                    return;
                }
                iv_adaptive_selected.setSelected(!iv_adaptive_selected.isSelected());
            }
        });

        vView.findViewById(R.id.view_wind_anc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule, counting the four modes other than wind.
                int i = 0;
                if (iv_adaptive_selected.isSelected()) {
                    i++;
                }
                if (iv_normal_selected.isSelected()) {
                    i++;
                }
                if (iv_anc_selected.isSelected()) {
                    i++;
                }
                if (iv_transparent_selected.isSelected()) {
                    i++;
                }
                if (i >= 3) {
                    return;
                }
                if(iv_wind_selected.isSelected() && i == 1){
                    return;
                }
                iv_wind_selected.setSelected(!iv_wind_selected.isSelected());
            }
        });


        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        // Disabling both cancel routes makes the cancel row the only exit, so the selection report
        // is never skipped.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Bottom sheet paging through the adapter's items, with one indicator dot per ad path; the pad
     * layout is chosen when ScreenAdapter.isPad reports a pad. It is stored in deviceConnectDialog
     * rather than mDialog and does not dismiss an earlier find-device sheet.
     */
    public static void showFindDeviceDialog(Activity mContext, FindDeviceAdapter findDeviceAdapter, DialogInterface.OnDismissListener listener) {
        deviceConnectDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(ScreenAdapter.isPad(mContext) ? R.layout.dialog_find_device_pad : R.layout.dialog_find_device, null);
        deviceConnectDialog.setContentView(vView);
        LinearLayout point_llt = vView.findViewById(R.id.point_llt);
        for (int i = 0; i < findDeviceAdapter.getAdPaths().size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.circle_index);
            // Dots are 8 dp square, but the 10 margins are raw pixels, so their spacing varies
            // with screen density.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 8), DpUtils.dp2px(mContext, 8));
            para.setMarginEnd(10);
            para.setMarginStart(10);
            point_llt.addView(imageView, para);

        }
        // With zero or one path the dots are hidden; INVISIBLE keeps their row's height, so the
        // pager does not shift.
        point_llt.setVisibility(findDeviceAdapter.getAdPaths().size() <= 1 ? View.INVISIBLE : View.VISIBLE);
        ViewPager2 viewPager2 = vView.findViewById(R.id.device_vp);
        viewPager2.setAdapter(findDeviceAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Marks only the dot whose index equals the selected page, for example page 2 of 4
                // selects the third dot and clears the rest.
                for (int i = 0; i < point_llt.getChildCount(); i++) {
                    point_llt.getChildAt(i).setSelected((position == i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Dismisses directly without clearing deviceConnectDialog; the slot keeps the closed
        // dialog and isConnectDialogShowing reports false. The dismiss listener still runs.
        vView.findViewById(R.id.close_iv).setOnClickListener(v -> {
            deviceConnectDialog.dismiss();
        });
        Window dialogWindow = deviceConnectDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        deviceConnectDialog.setOnDismissListener(listener);
        dialogWindow.setAttributes(linearParams);
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(deviceConnectDialog.getContext(), deviceConnectDialog.getWindow().getDecorView());
        deviceConnectDialog.show();
    }

    /**
     * Tip dialog with a title, body and one closing button; back and outside touches also close
     * it. It does not dismiss mDialog first.
     */
    public static void showGameModeTips(Activity mContext, String title, String content, String btnText) {
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_game_tips, null);
        TextView titleTv = vContent.findViewById(R.id.tv_title);
        TextView contentTv = vContent.findViewById(R.id.tv_content);
        titleTv.setText(title);
        contentTv.setText(content);
        TextView btn2 = vContent.findViewById(R.id.btn2);
        btn2.setText(btnText);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Tip card whose background is a top-to-bottom gradient between two color strings.
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as an
     * empty one, before any dialog is created.
     */
    public static void showEqTips(Activity mContext, String title, String tips, String startColor, String endColor) {
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_oluv_eq_tips, null);
        TextView nameTv = vContent.findViewById(R.id.tv_name);
        RelativeLayout parentLayout = vContent.findViewById(R.id.parent_clt);
        TextView tipsTv = vContent.findViewById(R.id.tv_tips);
        nameTv.setText(title);
        tipsTv.setText(tips);
        ImageView closeIv = vContent.findViewById(R.id.iv_close);
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        parentLayout.setBackground(gradientDrawable);
        // clipToOutline, together with the rounded outline below, trims the gradient to 10 dp
        // corners; without clipping the background would draw square corners.
        parentLayout.setClipToOutline(true);
        parentLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size, so the rounded shape
                // follows the card at whatever size it is laid out.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DpUtils.dp2px(view.getContext(), 10));
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Tips dialog with a fixed title and the given tip; the second button runs only the caller's
     * listener. The cancel flags are left at Dialog's defaults.
     */
    public static void showUpdateTipDialog(Activity mContext, String tip, View.OnClickListener onClickListener) {
        View vContent = mContext.getLayoutInflater().inflate(R.layout.dialog_tips, null);
        ((TextView) vContent.findViewById(R.id.tv_title)).setText(mContext.getString(R.string.title_tips));
        TextView tvContent = ((TextView) vContent.findViewById(R.id.tv_content));
        tvContent.setText(tip);
        tvContent.setVisibility(View.VISIBLE);
        vContent.findViewById(R.id.btn_2).setOnClickListener(onClickListener);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(vContent);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.create();
        ChangeBoldFontUtils.INSTANCE.changeDefaultFont(mDialog.getContext(), mDialog.getWindow().getDecorView());
        mDialog.show();
    }

    /**
     * Country picker with two wheels: a letter wheel filters which countries appear in the country
     * wheel. Save closes the sheet and reports the Country at the country wheel's position from
     * the countries list as it stands at that moment.
     */
    public static void showCountryWheelPickDialog(Activity mContext, WheelSelectListener onSelect) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_wheel_pick, null);
        ((TextView) vView.findViewById(R.id.title_tv)).setText(R.string.country);
        WheelPicker countryWp = vView.findViewById(R.id.conutry_wp);
        WheelPicker letterWp = vView.findViewById(R.id.letter_wp);

        vView.findViewById(R.id.country_llt).setVisibility(View.VISIBLE);
        vView.findViewById(R.id.save_tv).setOnClickListener(v -> {
            dismissDialog();
            // When the chosen letter has no countries, the list is empty and save reports nothing;
            // this also keeps get() from being called on an empty list.
            if (!countries.isEmpty()) {
                onSelect.onSelect(countries.get(countryWp.getCurrentItemPosition()));
            }
        });
        vView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissDialog();
        });

        countryWp.setItemTextSize(DpUtils.dp2px(mContext, 20));
        countryWp.setSelectedItemTextColor(mContext.getColor(R.color.black));
        countryWp.setCurved(true);
        // The country wheel starts with the "A" entries; each row shows the flag icon and the name
        // separated by three spaces.
        countries = Country.getAll("A");
        List<String> datas = new ArrayList<>();
        countries.forEach(country -> {
            datas.add(country.getFlagIcon() + "   " + country.name);
        });
        countryWp.setData(datas);

        letterWp.setItemTextSize(DpUtils.dp2px(mContext, 20));
        letterWp.setSelectedItemTextColor(mContext.getColor(R.color.black));
        letterWp.setCurved(true);
        letterWp.setData(Country.getLetterList());
        letterWp.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The list and the wheel data are rebuilt together, so row positions keep matching
                // indices into countries.
                countries = Country.getAll((String) data);
                List<String> newDatas = new ArrayList<>();
                countries.forEach(country -> {
                    newDatas.add(country.getFlagIcon() + "   " + country.name);
                });
                if(newDatas.size() == 0){
                    // A single blank row keeps the wheel from being given empty data; the save
                    // guard above reads the empty countries list, not this row.
                    newDatas.add("");
                }
                countryWp.setData(newDatas);
            }
        });
        letterWp.setSelectedItemPosition(0);


        mDialog.setContentView(vView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        mDialog.show();
    }

    /**
     * Birthday date picker capped at the current year and starting on today's year, month and day.
     * Save closes the sheet and reports the picked date as a String.
     */
    public static void showDateWheelPickDialog(Activity mContext, WheelSelectListener onSelect) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_wheel_pick, null);
        ((TextView) vView.findViewById(R.id.title_tv)).setText(R.string.userinfo_birthday);
        WheelDatePicker dateWp = (WheelDatePicker) vView.findViewById(R.id.date_wp);
        dateWp.setVisibility(View.VISIBLE);
        dateWp.setItemTextSize(DpUtils.dp2px(mContext, 20));
        dateWp.setSelectedItemTextColor(mContext.getColor(R.color.black));
        dateWp.setCurved(true);
        Calendar cal = Calendar.getInstance();
        dateWp.setLastYear(cal.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to give the 1-to-12 month the picker is
        // given.
        dateWp.setYearAndMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        dateWp.setSelectedDay(cal.get(Calendar.DAY_OF_MONTH));

        vView.findViewById(R.id.save_tv).setOnClickListener(v -> {
            dismissDialog();

            // The pattern gives a four-digit year, two-digit month and two-digit day joined by
            // hyphens. SimpleDateFormat uses the default locale here.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            onSelect.onSelect(simpleDateFormat.format(dateWp.getCurrentDate()));
        });
        vView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissDialog();
        });
        mDialog.setContentView(vView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        mDialog.show();
    }

    /**
     * Gender picker with three rows: unknown, male, female. Save closes the sheet and reports the
     * row index, 0, 1 or 2, as an Integer rather than the text, so callers rely on this order.
     */
    public static void showSexWheelPickDialog(Activity mContext, WheelSelectListener onSelect) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View vView = mContext.getLayoutInflater().inflate(R.layout.dialog_wheel_pick, null);
        ((TextView) vView.findViewById(R.id.title_tv)).setText(R.string.userinfo_sex);
        WheelPicker normalWp = (WheelPicker) vView.findViewById(R.id.normal_wp);
        normalWp.setVisibility(View.VISIBLE);
        normalWp.setItemTextSize(DpUtils.dp2px(mContext, 20));
        normalWp.setSelectedItemTextColor(mContext.getColor(R.color.black));
        normalWp.setCurved(true);
        List<String> datas = new ArrayList<>();
        datas.add(mContext.getString(R.string.gender_unknow));
        datas.add(mContext.getString(R.string.male));
        datas.add(mContext.getString(R.string.female));
        normalWp.setData(datas);

        vView.findViewById(R.id.save_tv).setOnClickListener(v -> {
            dismissDialog();
            onSelect.onSelect(normalWp.getCurrentItemPosition());
        });
        vView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissDialog();
        });
        mDialog.setContentView(vView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.5F);
        WindowManager.LayoutParams linearParams = dialogWindow.getAttributes();
        linearParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(linearParams);
        mDialog.show();
    }

    /**
     * Callback used by the country, date and gender pickers; data is a Country, a formatted date
     * String, or an Integer row position depending on which picker calls it.
     */
    public interface WheelSelectListener {
        void onSelect(Object data);
    }

    /**
     * Receives noise-mode check states in the fixed order ANC, transparent, normal, adaptive,
     * wind; the third argument carries the normal row's state whatever its parameter is named.
     */
    public interface NoiseModeSelectListener {
        void onNoiseSelect(boolean anc, boolean transparent, boolean ancMode,boolean adaptive,boolean wid);
    }

}
