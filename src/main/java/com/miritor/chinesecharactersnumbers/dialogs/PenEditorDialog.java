/*
 * Shows a pen picker dialog in which one of twelve drawing-tool rows is highlighted at a time, and
 * hands the confirmed choice back to the hosting context. onCreate loads the last saved tool name
 * from the "PenEditorDialogSharePref" preferences, highlights that tool through selectTool, and
 * wires every icon and button to onClick. Icon taps only move the highlight and update
 * controlType, and nothing is stored until OK, where saveAndApply writes the name under
 * "ControlType" and calls onPenChanged with the pen size and the matching DrawTool. Cancel
 * dismisses without writing.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miritor.chinesecharactersnumbers.DrawTool;
import com.miritor.chinesecharactersnumbers.R;

/**
 * Acts as its own click listener, so all twelve tool icons and both buttons are dispatched by view
 * id in the one onClick.
 */
public class PenEditorDialog extends Dialog implements View.OnClickListener {
    /**
     * Log tag, set to the simple class name in the static block.
     */
    private static final String TAG;
    /**
     * This is the mode for getSharedPreferences.
     */
    public static int prefsMode;
    /**
     * Static, so all instances share the preferences handle last opened in onCreate; saveAndApply
     * relies on onCreate having run before OK can be pressed.
     */
    static SharedPreferences prefs;
    /**
     * Editor created once per onCreate and reused on each OK; saveAndApply commits through it.
     */
    static SharedPreferences.Editor prefsEditor;
    /**
     * Each tool has an icon, which takes the tap, and a row layout around it, which carries the
     * highlight.
     */
    private ImageView airbrush2Icon;
    private ImageView airbrush3Icon;
    private ImageView airbrush4Icon;
    private ImageView whiteboardIcon;
    private ImageView fountainPenIcon;
    private ImageView fountainPen2Icon;
    private ImageView feltTipIcon;
    /**
     * Name of the highlighted tool, taken from a DrawTool constant's toString; saveAndApply
     * converts it back with DrawTool.valueOf, which accepts only constant names, so the stored
     * text and the enum must round-trip.
     */
    private String controlType;
    private Context context;
    private Button cancelButton;
    private Button okButton;
    private LinearLayout eraserLayout;
    private LinearLayout pencilLayout;
    private LinearLayout dotBrushLayout;
    private LinearLayout airbrushLayout;
    private LinearLayout airbrush2Layout;
    private LinearLayout airbrush3Layout;
    private LinearLayout airbrush4Layout;
    private LinearLayout whiteboardLayout;
    private LinearLayout fountainPenLayout;
    private LinearLayout fountainPen2Layout;
    private LinearLayout feltTipLayout;
    private LinearLayout feltTip1Layout;
    private ImageView feltTip1Icon;
    private ImageView eraserIcon;
    private ImageView pencilIcon;
    private ImageView dotBrushIcon;
    private ImageView airbrushIcon;
    /**
     * Passed to onPenChanged on OK; nothing in this class changes it from 10.0.
     */
    public float penSize = 10.0f;
    private boolean dirty = false;
    /**
     * The hosting context, cast in the constructor, which receives the confirmed size and tool.
     */
    private PenChangeListener penChangeListener;

    static {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        prefsMode = Context.MODE_PRIVATE;
        TAG = PenEditorDialog.class.getSimpleName();
    }

    /**
     * The context must implement PenChangeListener, or the cast throws ClassCastException as soon
     * as the dialog is constructed rather than when OK is pressed.
     */
    public PenEditorDialog(Context context) {
        super(context);
        this.context = context;
        this.penChangeListener = (PenChangeListener) this.context;
    }

    /**
     * Highlights the row for the given tool and records the tool's name; onCreate uses it to
     * restore the saved choice. Each case first clears all rows so that just one stays
     * highlighted, and a tool with no case here changes nothing, leaving both highlight and
     * controlType as they were.
     */
    private void selectTool(DrawTool tool) {
        switch (tool) {
            case DRAW:
                resetBackgrounds();
                this.pencilLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.DRAW.toString();
                return;
            case ERASE:
                resetBackgrounds();
                this.eraserLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.ERASE.toString();
                return;
            case DOTDRAW:
                resetBackgrounds();
                this.dotBrushLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.DOTDRAW.toString();
                return;
            case WHITEBOARD_MARKER:
                resetBackgrounds();
                this.whiteboardLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.WHITEBOARD_MARKER.toString();
                return;
            case FELTTIP_MARKER:
                resetBackgrounds();
                this.feltTipLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FELTTIP_MARKER.toString();
                return;
            case FELTTIP_MARKER1:
                resetBackgrounds();
                this.feltTip1Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FELTTIP_MARKER1.toString();
                return;
            case AIRBRUSH_MARKER:
                resetBackgrounds();
                this.airbrushLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER.toString();
                return;
            case FOUNTAINPEN_MARKER:
                resetBackgrounds();
                this.fountainPenLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FOUNTAINPEN_MARKER.toString();
                return;
            case AIRBRUSH_MARKER_2:
                resetBackgrounds();
                this.airbrush2Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER_2.toString();
                return;
            case FOUNTAINPEN_MARKER_2:
                resetBackgrounds();
                this.fountainPen2Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FOUNTAINPEN_MARKER_2.toString();
                return;
            case AIRBRUSH_MARKER_3:
                resetBackgrounds();
                this.airbrush3Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER_3.toString();
                return;
            case AIRBRUSH_MARKER_4:
                resetBackgrounds();
                this.airbrush4Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER_4.toString();
                return;
            default:
                return;
        }
    }

    /**
     * Persists the current tool name, then notifies the host. commit writes synchronously, so the
     * stored value is in place before onPenChanged runs and before the next dialog reads it.
     * Example: tapping the eraser icon and then OK stores DrawTool.ERASE.toString() under
     * "ControlType", and the host receives 10.0 with DrawTool.ERASE.
     */
    private void saveAndApply() {
        prefsEditor.putString("ControlType", this.controlType);
        prefsEditor.commit();
        this.penChangeListener.onPenChanged(getPenSize(), DrawTool.valueOf(this.controlType));
    }

    /**
     * Paints all twelve tool rows plain white, removing the selected drawable from whichever row
     * had it; every caller then sets the highlight on exactly one row.
     */
    private void resetBackgrounds() {
        this.eraserLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.pencilLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.dotBrushLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.airbrushLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.airbrush2Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.airbrush3Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.whiteboardLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.fountainPenLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.fountainPen2Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.feltTipLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.feltTip1Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.airbrush4Layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    public float getPenSize() {
        return this.penSize;
    }

    /**
     * Routes by view id. A tool icon clears the highlights, marks its own row and records its
     * tool, but saves nothing; cancel closes without saving; OK saves, notifies and then closes.
     * Ids not listed fall through to no action.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick");
        switch (v.getId()) {
            // The icon-to-tool pairing here must match selectTool's row-to-tool pairing, or the
            // row restored on the next opening would differ from the row that was tapped.
            case R.id.pe_IvEraser:
                Log.d(TAG, "onClick pe_IvEraser");
                resetBackgrounds();
                this.eraserLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.ERASE.toString();
                return;
            case R.id.pe_IvPencil:
                resetBackgrounds();
                this.pencilLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.DRAW.toString();
                return;
            case R.id.pe_IvDotBrush:
                resetBackgrounds();
                this.dotBrushLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.DOTDRAW.toString();
                return;
            case R.id.pe_IvFm1:
                resetBackgrounds();
                this.feltTip1Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FELTTIP_MARKER1.toString();
                return;
            // Icons and rows pair by suffix: pe_IvAm4 highlights the pe_LlAm4 row, and the same
            // holds for each other icon.
            case R.id.pe_IvAm4:
                resetBackgrounds();
                this.airbrush4Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER_4.toString();
                return;
            case R.id.pe_IvAm3:
                resetBackgrounds();
                this.airbrush3Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER_3.toString();
                return;
            case R.id.pe_IvAm:
                resetBackgrounds();
                this.airbrushLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER.toString();
                return;
            case R.id.pe_IvAm2:
                resetBackgrounds();
                this.airbrush2Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.AIRBRUSH_MARKER_2.toString();
                return;
            case R.id.pe_IvWm:
                resetBackgrounds();
                this.whiteboardLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.WHITEBOARD_MARKER.toString();
                return;
            case R.id.pe_IvPm:
                resetBackgrounds();
                this.fountainPenLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FOUNTAINPEN_MARKER.toString();
                return;
            case R.id.pe_IvPm2:
                resetBackgrounds();
                this.fountainPen2Layout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FOUNTAINPEN_MARKER_2.toString();
                return;
            case R.id.pe_IvFm:
                resetBackgrounds();
                this.feltTipLayout.setBackgroundResource(R.drawable.selected);
                this.controlType = DrawTool.FELTTIP_MARKER.toString();
                return;
            // Cancel leaves preferences and listener untouched, so tools tapped but not confirmed
            // are lost, and a new dialog restores from the stored value.
            case R.id.pe_btn_cancel:
                dismiss();
                return;
            case R.id.pe_btn_ok:
                Log.d(TAG, "getPenSize : " + getPenSize());
                // Persisting and notifying happen before the dialog closes, so the host gets the
                // choice in the same click.
                saveAndApply();
                dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * Loads preferences, sets up the window, looks up all views, restores the saved tool and
     * attaches listeners, in that order; selectTool and resetBackgrounds touch every row layout,
     * so the lookups must finish before the restore, or a NullPointerException follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        // The same file name and mode are used on every opening, so a choice saved by one dialog
        // instance is read by the next.
        prefs = this.context.getSharedPreferences("PenEditorDialogSharePref", prefsMode);
        prefsEditor = prefs.edit();
        // The title is dropped before setContentView, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pen_editor);
        // Starts from the current window attributes and overrides only the size, so the dialog fits
        // its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Row layouts are looked up first because the highlight is drawn on them, not on the
        // icons.
        this.eraserLayout = (LinearLayout) findViewById(R.id.pe_LlEraser);
        this.pencilLayout = (LinearLayout) findViewById(R.id.pe_LlPencil);
        this.dotBrushLayout = (LinearLayout) findViewById(R.id.pe_LlDotBrush);
        this.airbrushLayout = (LinearLayout) findViewById(R.id.pe_LlAm);
        this.airbrush2Layout = (LinearLayout) findViewById(R.id.pe_LlAm2);
        this.airbrush3Layout = (LinearLayout) findViewById(R.id.pe_LlAm3);
        this.airbrush4Layout = (LinearLayout) findViewById(R.id.pe_LlAm4);
        this.whiteboardLayout = (LinearLayout) findViewById(R.id.pe_LlWm);
        this.fountainPenLayout = (LinearLayout) findViewById(R.id.pe_LlPm);
        this.fountainPen2Layout = (LinearLayout) findViewById(R.id.pe_LlPm2);
        this.feltTipLayout = (LinearLayout) findViewById(R.id.pe_LlFm);
        this.feltTip1Layout = (LinearLayout) findViewById(R.id.pe_LlFm1);
        this.eraserIcon = (ImageView) findViewById(R.id.pe_IvEraser);
        this.pencilIcon = (ImageView) findViewById(R.id.pe_IvPencil);
        this.dotBrushIcon = (ImageView) findViewById(R.id.pe_IvDotBrush);
        this.airbrush3Icon = (ImageView) findViewById(R.id.pe_IvAm3);
        this.airbrush4Icon = (ImageView) findViewById(R.id.pe_IvAm4);
        this.airbrushIcon = (ImageView) findViewById(R.id.pe_IvAm);
        this.airbrush2Icon = (ImageView) findViewById(R.id.pe_IvAm2);
        this.whiteboardIcon = (ImageView) findViewById(R.id.pe_IvWm);
        this.fountainPenIcon = (ImageView) findViewById(R.id.pe_IvPm);
        this.fountainPen2Icon = (ImageView) findViewById(R.id.pe_IvPm2);
        this.feltTipIcon = (ImageView) findViewById(R.id.pe_IvFm);
        this.feltTip1Icon = (ImageView) findViewById(R.id.pe_IvFm1);
        this.cancelButton = (Button) findViewById(R.id.pe_btn_cancel);
        this.okButton = (Button) findViewById(R.id.pe_btn_ok);
        // The stored value is read three times with the same key and default, so all three reads
        // agree.
        Log.d(TAG, "CONTROL_TYPE : " + prefs.getString("ControlType", ""));
        // An empty or missing value means nothing has been saved yet, so the pencil row (DRAW) is
        // shown as the default; any other text goes through DrawTool.valueOf, which throws
        // IllegalArgumentException if it is not a constant name.
        if (TextUtils.isEmpty(prefs.getString("ControlType", ""))) {
            selectTool(DrawTool.DRAW);
        } else {
            selectTool(DrawTool.valueOf(prefs.getString("ControlType", "")));
        }
        // Listeners are attached only after the restore, so no tap can reach onClick before a tool
        // is highlighted and controlType is set.
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.eraserIcon.setOnClickListener(this);
        this.pencilIcon.setOnClickListener(this);
        this.dotBrushIcon.setOnClickListener(this);
        this.airbrushIcon.setOnClickListener(this);
        this.airbrush2Icon.setOnClickListener(this);
        this.airbrush3Icon.setOnClickListener(this);
        this.whiteboardIcon.setOnClickListener(this);
        this.fountainPenIcon.setOnClickListener(this);
        this.fountainPen2Icon.setOnClickListener(this);
        this.feltTipIcon.setOnClickListener(this);
        this.feltTip1Icon.setOnClickListener(this);
        this.airbrush4Icon.setOnClickListener(this);
    }
}
