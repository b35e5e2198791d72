/*
 * A read-only field that opens a radio-list dialog to choose one string from a list, and shows the
 * chosen string as its text. Each constructor reads styled XML attributes into fields and then
 * runs init. init inflates the layout, builds the dialog with this view as its listener, copies
 * the attributes onto the label edit text and wires the click handler. While the picker is
 * enabled, taps and focus gains both lead to showDialog. The dialog calls back onOptionSelected,
 * which writes the text and clears any forced error, and the selected index is read back from the
 * dialog.
 */
package br.com.nornedex.android.pickers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.nornedex.android.edittexts.CustomLabelEditTextCaption;
import br.com.nornedex.android.utils.keyboard.SoftKeyboardHelper;
import br.com.nornedex.android.utils.validatable.Validatable;
import br.com.nornedex.dialogs.RadioListDialog;

import java.util.List;

public class CustomPicker extends RelativeLayout implements RadioListDialog.RadioListDialogListener, Validatable {

    protected Context   mContext;

    protected CustomLabelEditTextCaption    mLabelEditText;

    /*
     * VISUAL ATTRIBUTES
     */
    protected String    mInputPlaceholder;
    protected String    mErrorCaption;

    protected boolean   mEnabled;

    protected boolean   mRequired;
    /**
     * Passed to the edit text separately from mRequired; only mRequired changes the result of
     * validate().
     */
    protected boolean   mShowAsRequired;

    protected boolean   mHideBottomBorder;

    /**
     * Comes from the TQ_dialog_title attribute, with a string resource used when the attribute is
     * absent.
     */
    private String mDialogTitle;

    private RadioListDialog mRadioListDialog;

    /**
     * Item positions used by the two default-option setters, so they pick the intended entry only
     * if the list given to setItems is in that order.
     */
    private static final int FEMALE = 0;
    private static final int MALE = 1;

    public CustomPicker(Context context) {
        super(context);
        mContext = context;
        // With null attrs, every flag falls back to the default written in getXmlAttrs: enabled is
        // true, the other flags are false and the strings are null.
        getXmlAttrs(null, 0);
        init();
    }

    public CustomPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getXmlAttrs(attrs, 0);
        init();
    }

    public CustomPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        getXmlAttrs(attrs, defStyleAttr);
        init();
    }

    private void getXmlAttrs(AttributeSet attrs, int defStyleAttrs) {
        // Runs before init, because initItems and setupEditText read the fields filled here.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomPicker, defStyleAttrs, 0);

        mInputPlaceholder   = typedArray.getString(R.styleable.CustomPicker_TQ_input_placeholder);
        mErrorCaption       = typedArray.getString(R.styleable.CustomPicker_TQ_error_caption);

        mEnabled                    = typedArray.getBoolean(R.styleable.CustomPicker_TQ_enabled, true);

        mRequired                   = typedArray.getBoolean(R.styleable.CustomPicker_TQ_required, false);
        mShowAsRequired             = typedArray.getBoolean(R.styleable.CustomPicker_TQ_show_as_required, false);
        mHideBottomBorder           = typedArray.getBoolean(R.styleable.CustomPicker_TQ_hide_bottom_border, false);

        mDialogTitle = typedArray.getString(R.styleable.CustomPicker_TQ_dialog_title);

        if (mDialogTitle == null){
            mDialogTitle = mContext.getString(R.string.custom_picker_default_dialog_title);
        }

        // The TypedArray is recycled only after every value has been copied into a field.
        typedArray.recycle();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this layout must come before findViewById, or the edit text lookup would
        // find nothing.
        inflater.inflate(R.layout.component_custom_picker, this, true);

        mLabelEditText = (CustomLabelEditTextCaption) findViewById(R.id.component_custom_picker_edit_text);

        // The picker itself takes focus, so that onFocusChanged sees focus gains and can open the
        // dialog.
        setFocusable(true);
        setFocusableInTouchMode(true);

        initItems();
        setupEditText();
        setupListener();
    }

    private void initItems() {
        // One dialog is made per picker, so its items and selection last between openings.
        mRadioListDialog = new RadioListDialog(mContext, mDialogTitle, this);
    }

    private void setupEditText(){
        mLabelEditText.setInputPlaceholder(mInputPlaceholder);
        mLabelEditText.setErrorCaption(mErrorCaption);
        mLabelEditText.setRequired(mRequired);
        mLabelEditText.setShowAsRequired(mShowAsRequired);

        mLabelEditText.setEnabled(mEnabled);
        mLabelEditText.setHideBottomBorder(mHideBottomBorder);


        //guarantee it wont gain focus to the edit text
        mLabelEditText.getEditText().setFocusable(false);
        mLabelEditText.getEditText().setFocusableInTouchMode(false);

        //and dont allow input
        mLabelEditText.getEditText().setInputType(InputType.TYPE_NULL);

    }

    private void setupListener(){
        // Taps are caught by a separate view from the layout, because the inner edit text is made
        // unfocusable and takes no input.
        findViewById(R.id.component_custom_picker_clickable_view).setOnClickListener(getClickListener());

    }

    protected OnClickListener getClickListener(){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled picker ignores taps, and mEnabled is kept in step with setEnabled.
                if(mEnabled){
                    //hides keyboard if opened
                    CustomPicker.this.requestFocus();
                    SoftKeyboardHelper.hideKeyboard(mContext);

                    showDialog();

                }

            }
        };
    }

    private void showDialog(){
        // Stops a second dialog when both the focus change and the click reach this method during
        // one tap.
        if (mRadioListDialog.isShowing()){
            return;
        }

        mRadioListDialog.showDialog();
    }

    /*
     * PUBLIC METHODS
     */

    public void setText(String text){
        mLabelEditText.setText(text);
    }

    public String getText(){
        return mLabelEditText.getText();

    }

    public void setItems(List<String> itens){
        mRadioListDialog.setItems(itens);
    }

    public List<String> getItems(){
        return mRadioListDialog.getItems();
    }

    /**
     * The index is handed to the dialog first, and the field's text is only changed when the
     * dialog's validate() accepts it. Otherwise the shown text stays as it was.
     */
    public void setSelectedItemIndex(int index){
        mRadioListDialog.setSelectedItemIndex(index);

        if (mRadioListDialog.validate()){
            setText(mRadioListDialog.getSelectedItemString());
            validate();

        }
    }

    public void setFemaleDefaultOptionPicker() {
        // For example, with items ["F", "M"] this passes index 0, and the field then shows "F".
        setSelectedItemIndex(FEMALE);
    }

    public void setMaleDefaultOptionPicker(){
        setSelectedItemIndex(MALE);
    }

    public int getSelectedItemIndex(){
        return mRadioListDialog.getSelectedItemIndex();
    }

    public String getSelectedItemString(){
        return mRadioListDialog.getSelectedItemString();
    }

    public void setError(boolean forceError, String errorCaption){
        // The caption is set before the error is forced, so the error appears with the new
        // caption.
        mLabelEditText.setErrorCaption(errorCaption);
        mLabelEditText.setForceError(forceError);
    }

    public boolean validate() {
        // A picker that is not required is always valid; a required one defers to the edit text's
        // own check.
        return !mRequired || mLabelEditText.validate();
    }

    @Override
    public View getView() {
        return this;
    }

    public void setHideBottomDivider(boolean hideBottomDivider){
        // The field is updated as well as the edit text, so it matches the border actually shown.
        mHideBottomBorder = hideBottomDivider;
        mLabelEditText.setHideBottomBorder(mHideBottomBorder);

    }

    @Override
    public void onOptionSelected(RadioListDialog radioListDialog, int optionIndex, String optionString) {
        setText(optionString);
        mLabelEditText.setForceError(false); // removendo error ao escolher uma opcao
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Updating mEnabled makes the click and focus handlers stop or resume opening the dialog.
        mEnabled = enabled;
        mLabelEditText.setEnabled(enabled);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Gaining focus also opens the dialog, unless the picker is disabled. The click handler
        // requests focus first, so one tap can reach showDialog twice; the isShowing guard keeps
        // that to one dialog.
        if (gainFocus && mEnabled){
            SoftKeyboardHelper.hideKeyboard(mContext);
            showDialog();
        }

    }
}
