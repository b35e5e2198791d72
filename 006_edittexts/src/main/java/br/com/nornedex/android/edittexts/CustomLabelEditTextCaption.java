/*
 * Builds a labeled text field that validates its input and shows the result through colors, a side
 * button and an error caption. It inflates an inner edit text, a floating-label layout, a caption
 * and dividers, then reads XML attributes. The subclass's abstract getters then supply the
 * placeholder, regex, error caption, form type and drawables. Validation runs when the inner edit
 * text gains or loses focus, or through validate(). Both routes go through validateField and
 * evaluateMessage into setState. setState recolors the text and the bottom divider and calls
 * setError, which expands or collapses the error view and keeps mIsValid in step.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.nornedex.android.edittexts.mask.MaskEditTextChangedListener;
import br.com.nornedex.android.textviews.CustomTextView;
import br.com.nornedex.android.utils.expandcollapsehelper.ExpandCollapseVerticallyHelper;
import br.com.nornedex.android.utils.mask.HasMask;
import br.com.nornedex.android.utils.validatable.Validatable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * It is a composite component built around CustomSimpleEditText
 *
 * It has several components: {@link CustomSimpleEditText}, {@link TextInputLayout},
 * {@link CustomTextView}, ImageView, dividers and a button, inflated from the layout component_custom_edit_text.
 *
 * Validation uses an optional regex, the required flag, an optional {@link IEditTextValidator}
 * and {@link #performAdditionalValidation(boolean, Editable)}.
 * The state kept in mState drives the text color, the bottom divider color, the error caption
 * and whether the clear button or the check button is shown.
 *
 * A mask can be applied to the text with {@link MaskEditTextChangedListener}.
 *
 */
public abstract class CustomLabelEditTextCaption extends LinearLayout implements HasMask, Validatable {
  /**
   * setState stores these values in mState; STATE_VALID also swaps the side button to the check
   * drawable.
   */
  public static final int STATE_RESET = 0; //default colors
  public static final int STATE_VALID = 1; //valid colors
  public static final int STATE_INVALID = 2; //error colors and error caption
  public static final int STATE_FOCUS = 3;

  /**
   * setupTextInputLayout matches mFormType against these values; any other value, such as 6, takes
   * the plain-text branch.
   */
  public static final int TEXT = 0; //edittext inputtype text
  public static final int PASSWORD = 1; //edittext inputtype password
  public static final int NUMBER = 2; //edittext inputtype number
  public static final int EMAIL = 3; //edittext inputtype text email
  public static final int TEXTAREA = 4; //edittext inputtype text multiline
  public static final int ALPHABET_ONLY = 5; //edittext inputtype letters only
  public static final int NO_SUGGESTIONS = 7; //edittext inputtype text does not show auto suggestions

  /**
   * Default for the max-length and nextFocusDown attributes when absent; the -1 makes
   * adjustInputMaxLenght fall back to 140 and skips the focus call.
   */
  private static final int INVALID_ID = -1; // Invalid Id for the resource
  /**
   * Modes for setButton, separate from the STATE_ values even though the numbers overlap.
   */
  private static final int HIDDEN = 0;
  private static final int CLEAR = 1; //clear button is clickable
  private static final int SUCCESS = 2; //verified button is not clickable

  private static final int EDIT_TEXT_DEFAULT_MAX_LENGTH = 140;
  private static final int EXPAND_COLLAPSE_ANIMATION_DURATION = 200; //in ms

  // Fields related to activity / component lifecycle
  private Context mContext; // Context set and maintained when view is inflated
  private AttributeSet mAttrs; // Attribute Set created when view is inflated
  private Resources mResources;

  // Fields relatef to element views and it's properties
  private CustomSimpleEditText mEditTextView;
  private CustomTextView mCaptionTextView;
  private TextInputLayout mTextInputLayout;
  private Button mButton;
  private View mTopDivider;
  protected View mBottomDivider;
  private RelativeLayout mErrorView;

  // Fields related to estate of view
  private int mState;
  /**
   * Mask formatter attached by setupMasks, removed and replaced whenever the mask changes.
   */
  private MaskEditTextChangedListener mMaskListener;

  // Fields based on the XML properties
  private boolean mEnable;
  private boolean mDisableInput;
  private boolean mCapitalizeWords;
  private boolean mNumberOnly;

  private boolean mValidateOnFocusChange;
  protected boolean mRequired;
  private boolean mShowAsRequired;
  private boolean mHideBottomBorder;
  /**
   * False while the error view is expanded; setError reads it so repeated calls with the same flag
   * change nothing, and validate() returns it.
   */
  private boolean mIsValid = true;
  private boolean mShowSuccessFeedback;
  /**
   * Stops a second expand of the error view while it is already open.
   */
  private boolean mIsErrorShown;
  private int mFormType;
  private String mInputPlaceHolder;
  private String mErrorCaption;
  private String validationRegex;
  private String mMask;
  private Integer mMaxLength;
  
  private String mFontName;

  private IEditTextValidator mValidatorListener;
  private TextWatcher mTextWatcher;
  /**
   * Watcher installed by setMask on focus gain; kept separate from mMaskListener and from the
   * caller's mTextWatcher.
   */
  private TextWatcher mMaskWatcher;
  private IFocusChangeListener mFocusChangeListener;
  private IKeyListener mKeyListener;
  private ExpandCollapseVerticallyHelper mExpandCollapseHelper;

  private int mEditTextFontFileExtensionRes = R.string.font_file_extension;
  
  // Fields related to styling (Color and drawables)
  private int mBottomDividerResetColor;
  private int mBottomDividerErrorColor;
  private int mBottomDividerFocusColor;
  private int mBottomDividerValidColor;
  private int mTextResetColor;
  private int mTextErrorColor;
  private int mTextFocusColor;
  private int mTextValidColor;
  /**
   * Replaced by the TQ_float_label_focus_style attribute when present.
   */
  private int mFloatLabelFocusStyle = R.style.TextInputLayout;
  private int mCaptionTextErrorColor;


  /**
   * Each constructor calls initializeView, which calls the subclass's abstract getters during
   * construction. They therefore run before any field initializer of the subclass.
   */
  public CustomLabelEditTextCaption(final Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    mAttrs = attrs;

    initializeView();
  }

  public CustomLabelEditTextCaption(final Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    mAttrs = attrs;

    initializeView();
  }

  public CustomLabelEditTextCaption(final Context context) {
    super(context);

    mContext = context;

    initializeView();
  }

  /**
   * Resolved with getString in initializeView, so it must name an existing string. The same holds
   * for the regex and error caption resources below.
   */
  @StringRes
  public abstract int getInputPlaceholderTextRes();

  @StringRes
  public abstract int getValidationRegexRes();

  @StringRes
  public abstract int getErrorCaptionTextRes();

  public abstract int getFormType();

  /**
   * setButton passes this drawable to setBackgroundResource when the field is focused;
   * getCheckDrawableId is used the same way once the field is valid.
   */
  public abstract int getClearBtnDrawableId();

  public abstract int getCheckDrawableId();

  public abstract int getErrorCaptionDrawableId();

  @Override
  public void setNextFocusDownId(int nextFocusDownId) {
    super.setNextFocusDownId(nextFocusDownId);
    // Forwards the id so keyboard focus navigation leaves from the inner edit text, which is what
    // actually takes focus.
    mEditTextView.setNextFocusDownId(nextFocusDownId);
  }

  /**
   * Order matters here. The views are looked up before getXmlResources, because that step may call
   * setNextFocusDownId, which uses mEditTextView. The setup methods come after it because they
   * read the fields it fills.
   */
  private void initializeView() {
    if (mContext == null) {
      return;
    }

    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.component_custom_edit_text, this, true);

    //set view default state
    mIsErrorShown = false;

    mTextInputLayout = (TextInputLayout) findViewById(R.id.component_custom_edit_text_view_input_layout);
    mCaptionTextView = (CustomTextView) findViewById(R.id.component_custom_edit_text_view_caption);
    mEditTextView = (CustomSimpleEditText) findViewById(R.id.component_custom_edit_text_view_edit_text);
    mButton = (Button) findViewById(R.id.component_custom_edit_text_clear_btn);
    mErrorView = (RelativeLayout) findViewById(R.id.component_custom_edit_text_error_view);
    mTopDivider = findViewById(R.id.component_custom_edit_text_top_divider);
    mBottomDivider = findViewById(R.id.component_custom_edit_text_bottom_divider);

    //set focusable
    setFocusable(true);
    setFocusableInTouchMode(true);

    getXmlResources();

    //helpers
    setupAnimationHelper();
    setupClickableArea();

    //default views - waiting for xml to update it
    setupCaption();
    setupClearButton();
    setupEditText();
    setupErrorCaptionDrawable(getErrorCaptionDrawableId());

    setupKeyListener();
    setupMasks();
    // Must run before setupTextInputLayout, which picks the input type from mFormType.
    setFormType(getFormType());
    setupTextInputLayout();
    setupValidate();

    //properties
    setInputPlaceholder(getResources().getString(getInputPlaceholderTextRes()));
    // setRequired also sets mShowAsRequired, so the asterisk follows TQ_required here rather than
    // TQ_show_as_required.
    setRequired(getRequired());
    setValidationRegex(getResources().getString(getValidationRegexRes()));
    setErrorCaption(getResources().getString(getErrorCaptionTextRes()));
    setupFloatLabelColor(mFloatLabelFocusStyle);
    setupCaptionTextColor(mCaptionTextErrorColor);

    // Reached after all setters have run, so the initial colors are the reset ones and no error is
    // shown.
    setState(STATE_RESET);
  }

  /**
   * Applies the font named by mFontName to the EditText
   */
  private void setupEditText() {
    if (mEditTextView != null) {
      mEditTextView.setNewTypeFace(mFontName);
    }
  }

  private void getXmlResources() {

    if (mResources == null) {
      mResources = getResources();
    }

    // Each get call below gives its default when the attribute is missing from the XML.
    TypedArray attributesFromXmlLayout = mContext.obtainStyledAttributes(mAttrs, R.styleable.CustomLabelEditTextCaption);

    if (attributesFromXmlLayout == null) {
      return;
    }

    mEnable = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_enabled, true);
    mDisableInput = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_disable_input, false);
    mFormType = attributesFromXmlLayout.getInt(R.styleable.CustomLabelEditTextCaption_TQ_type, TEXT);
    mInputPlaceHolder = attributesFromXmlLayout.getString(R.styleable.CustomLabelEditTextCaption_TQ_input_placeholder);
    mErrorCaption = attributesFromXmlLayout.getString(R.styleable.CustomLabelEditTextCaption_TQ_error_caption);
    mMask = attributesFromXmlLayout.getString(R.styleable.CustomLabelEditTextCaption_TQ_mask);

    //Default colors
    int defaultColorError = ContextCompat.getColor(mContext, R.color.color_error);
    int defaultColorValid = ContextCompat.getColor(mContext, R.color.color_valid);
    int defaultColorFocus = ContextCompat.getColor(mContext, R.color.color_focus);
    int defaultColorReset = ContextCompat.getColor(mContext, R.color.color_reset);

    mTextErrorColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_text_invalid_color, defaultColorError);
    mTextValidColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_text_valid_color, defaultColorValid);
    mTextResetColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_text_default_color, defaultColorReset);
    mTextFocusColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_text_focus_color, defaultColorFocus);

    mBottomDividerResetColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_bottom_divider_default_color, defaultColorReset);
    mBottomDividerErrorColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_bottom_divider_invalid_color, defaultColorError);
    mBottomDividerValidColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_bottom_divider_valid_color, defaultColorValid);
    mBottomDividerFocusColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_bottom_divider_focus_color, defaultColorFocus);

    mCaptionTextErrorColor = attributesFromXmlLayout.getColor(R.styleable.CustomLabelEditTextCaption_TQ_text_invalid_color, defaultColorError);

    mFloatLabelFocusStyle = attributesFromXmlLayout.getResourceId(R.styleable.CustomLabelEditTextCaption_TQ_float_label_focus_style, R.style.TextInputLayout);
    validationRegex = attributesFromXmlLayout.getString(R.styleable.CustomLabelEditTextCaption_TQ_validation_regex);

    mCapitalizeWords = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_capitalize_words, false);
    mRequired = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_required, false);
    mShowAsRequired = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_show_as_required, false);
    // Boxed into an Integer; a missing value or any value up to 0 later yields the 140-character
    // limit.
    mMaxLength = attributesFromXmlLayout.getInt(R.styleable.CustomLabelEditTextCaption_TQ_max_length, INVALID_ID);
    mHideBottomBorder = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_hide_bottom_border, false);
    mValidateOnFocusChange = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_valide_on_focus_change, true);
    mShowSuccessFeedback = attributesFromXmlLayout.getBoolean(R.styleable.CustomLabelEditTextCaption_TQ_show_success_feedback, true);

    int nextFocusDown = attributesFromXmlLayout.getResourceId(R.styleable.CustomLabelEditTextCaption_android_nextFocusDown, INVALID_ID);
    if (nextFocusDown != INVALID_ID) {
      setNextFocusDownId(nextFocusDown);
    }

    // Recycle the typed array once all attributes are read
    attributesFromXmlLayout.recycle();
  }

  private void setupAnimationHelper() {
    mExpandCollapseHelper = new ExpandCollapseVerticallyHelper();
    mExpandCollapseHelper.setAnimationDuration(EXPAND_COLLAPSE_ANIMATION_DURATION);
  }

  private void setupClickableArea() {
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        mEditTextView.requestFocus();
      }
    });
  }

  private void setupMasks() {
    // The old listener is always removed first, so a changed mask never leaves two formatters
    // acting on the same text.
    mEditTextView.removeTextChangedListener(mMaskListener);

    // A null or empty mask leaves no mask listener attached.
    if (mMask != null && !mMask.isEmpty()) {
      mMaskListener = new MaskEditTextChangedListener(mMask, mEditTextView);
      mEditTextView.addTextChangedListener(mMaskListener);
    }
  }

  private void setupClearButton() {
    mButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing goes through the edit text, so mask and caller watchers see the change as a
        // normal edit.
        mEditTextView.setText("");
      }
    });
  }

  /**
   * Several public setters call this method, so each one re-applies the hint, border, length
   * filter, enabled state and input type together.
   */
  private void setupTextInputLayout() {
    if (mInputPlaceHolder != null && !mInputPlaceHolder.isEmpty()) {
      if (mShowAsRequired) {
        // Example: placeholder "Name" with mShowAsRequired true gives the hint "Name*". A null or
        // empty placeholder leaves the current hint untouched.
        mTextInputLayout.setHint(mInputPlaceHolder + "*");
      } else {
        mTextInputLayout.setHint(mInputPlaceHolder);
      }
    }

    setBottomBorderVisibility();
    adjustInputMaxLenght();
    setEditTextEnabledState();

    // A disabled field or one with input disabled gets TYPE_NULL, so the soft keyboard offers no
    // text entry.
    if (mEnable && !mDisableInput) {
      //Input type set according to the form type
      if (mFormType == PASSWORD) {
        mEditTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else if (mFormType == NUMBER) {
        mEditTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (mFormType == EMAIL) {
        mEditTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      } else if (mFormType == TEXTAREA) {
        mEditTextView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
        mEditTextView.setSingleLine(false);
        mEditTextView.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
      } else if (mFormType == ALPHABET_ONLY) {
        mEditTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        // setFilters replaces the whole array, so for this type the length filter set just before
        // by adjustInputMaxLenght no longer applies.
        mEditTextView.setFilters(new InputFilter[]{
                new InputFilter() {
                  public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                    if (src.equals("")) { // for backspace
                      return src;
                    }
                    // Each inserted chunk must consist only of ASCII letters and spaces. "Ana"
                    // passes, while "Ana1" is dropped whole rather than trimmed.
                    if (src.toString().matches("[a-zA-Z ]+")) {
                      return src;
                    }
                    return "";
                  }
                }
        });
      } else if (mFormType == NO_SUGGESTIONS) {
        mEditTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      } else {
        if (mCapitalizeWords) {
          mEditTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } else {
          mEditTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
      }
    } else {
      mEditTextView.setInputType(InputType.TYPE_NULL);
    }
  }

  private void setEditTextEnabledState() {
    // A disabled field is drawn at half opacity; focusability below needs both enabled and not
    // input-disabled.
    setAlpha(mEnable ? 1.0f : 0.5f);
    mEditTextView.setFocusableInTouchMode(mEnable && !mDisableInput);
    mEditTextView.setFocusable(mEnable && !mDisableInput);
  }

  private void setupValidate() {
    // Setup on focus change validation
    final OnFocusChangeListener existingFocusListener = mEditTextView.getOnFocusChangeListener();
    mEditTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (existingFocusListener != null) {
          existingFocusListener.onFocusChange(view, hasFocus);
        }
        if (mValidateOnFocusChange) {
          validateField(hasFocus, false);
        }

        if (mFocusChangeListener != null) {
          mFocusChangeListener.onFocusChange(hasFocus);
        }

        // On focus gain validateField has just set STATE_RESET, and this then switches to the
        // focus colors. On focus loss the state chosen by evaluateMessage is kept.
        if (hasFocus) {
          setState(CustomLabelEditTextCaption.STATE_FOCUS);
        }
      }
    });
  }

  /**
   * The focus flag picks the path. On losing focus the button is hidden and the text is judged. On
   * gaining focus the clear button shows, and the text is judged only when forced, as validate()
   * does. Otherwise the mask watcher is installed and the colors reset.
   */
  private void validateField(boolean hasFocus, boolean forceValidate) {
    String message = getText();
    boolean matchRegex = true;

    if (validationRegex != null) {
      // The pattern is compiled on every call, and matches() needs the whole text to match. With
      // regex "[0-9]+", "123" matches and "12a" does not. An invalid regex makes Pattern.compile
      // throw PatternSyntaxException.
      Pattern p = Pattern.compile(validationRegex);
      Matcher m = p.matcher(message);
      matchRegex = m.matches();
    }

    // If there is any additional validation step
    matchRegex = performAdditionalValidation(matchRegex, mEditTextView.getText());

    // Evaluate if field has focus
    if (!hasFocus) {
      setButton(HIDDEN);
      evaluateMessage(message, matchRegex);
    } else {
      setButton(CLEAR);
      if (forceValidate) {
        evaluateMessage(message, matchRegex);
      } else {
        setMask();
        setState(STATE_RESET);
      }
    }
  }

  /**
   * Subclasses override this to add checks. It receives the regex result and the live text, and
   * its return value replaces that result. For an empty field the result is ignored, because
   * evaluateMessage looks only at mRequired and the listener.
   */
  protected boolean performAdditionalValidation(boolean currentValidation, Editable text) {
    // Nothing to do here
    return currentValidation;
  }

  private void evaluateMessage(String message, boolean matchRegex) {
    // Trace: an empty, non-required field with no validator listener resets. The same empty field
    // marked required becomes invalid, and the listener is not consulted because of the
    // short-circuit.
    if (message.equals("")) { // Empty Field
      if (!mRequired && validateListener()) {
        setState(STATE_RESET);
      } else {
        setState(STATE_INVALID);
      }
    } else { // Non-empty Field
      // A valid result also shows the check button through setState, unless mShowSuccessFeedback
      // is false.
      if (matchRegex && validateListener()) {
        setState(STATE_VALID);
      } else {
        setState(STATE_INVALID);
      }
    }
  }

  private boolean validateListener() {
    // With no listener set, this step always passes.
    return (null == mValidatorListener) || mValidatorListener.validate();
  }

  private void setMask() {
    // The watcher of an earlier focus gain is removed first, so only one is kept.
    mEditTextView.removeTextChangedListener(mMaskWatcher);
    mEditTextView.addTextChangedListener(mMaskWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No action needed
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the plain TEXT form type is cleaned; mNumberOnly is never set in this class, so it
        // stays false.
        if (mFormType == TEXT && !mNumberOnly) {
          removeInvalidCharacters();
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
        // No action needed
      }
    });
  }

  private void removeInvalidCharacters() {
    String text = mEditTextView.getText().toString();
    // The string resource is used as a regular expression, and every match is deleted.
    String invalidCharacters = mContext.getString(R.string.validation_invalid_characters);
    String cleanText = text.replaceAll(invalidCharacters, "");

    if (!text.equals(cleanText)) {
      // setText triggers this watcher again, but the second pass finds nothing left to remove and
      // stops. The cursor is then moved to the end of the cleaned text.
      mEditTextView.setText(cleanText);
      mEditTextView.setSelection(cleanText.length());
    }
  }

  public int getState() {
    return mState;
  }

  /**
   * The value is stored even when it matches no case, such as 9; in that case no view changes.
   */
  private void setState(int state) {
    mState = state;
    switch (state) {
      case STATE_RESET:
        setupBottomDividerColor(mBottomDividerResetColor);
        setupEditTextColor(mTextResetColor);
        setError(false);
        break;

      case STATE_VALID:
        setupBottomDividerColor(mBottomDividerValidColor);
        setupEditTextColor(mTextValidColor);
        setError(false);
        setButton(SUCCESS);
        break;

      case STATE_INVALID:
        setupBottomDividerColor(mBottomDividerErrorColor);
        setupEditTextColor(mTextErrorColor);
        setError(true);
        break;

      case STATE_FOCUS:
        setupBottomDividerColor(mBottomDividerFocusColor);
        setupEditTextColor(mTextFocusColor);
        setError(false);
        break;

      default:
        break;
    }
  }

  private void setupCaptionTextColor(@ColorInt int color) {
    mCaptionTextView.setTextColor(color);
  }

  private void setupEditTextColor(@ColorInt int color) {
    mEditTextView.setTextColor(color);
  }

  private void setupBottomDividerColor(@ColorInt int color) {
    mBottomDivider.setBackgroundColor(color);
  }

  // Applies the floating label text appearance
  private void setupFloatLabelColor(@StyleRes int resId) {
    mTextInputLayout.setHintTextAppearance(resId);
  }

  public boolean getRequired() {
    return mRequired;
  }

  private void setupCaption() {
    if (mErrorCaption != null) {
      mCaptionTextView.setText(mErrorCaption);
    }
  }

  /**
   * Example: max length 20 installs a 20-character filter, while 0 or the default -1 installs the
   * 140-character one. Any filter set earlier is replaced.
   */
  private void adjustInputMaxLenght() {
    InputFilter[] filters = new InputFilter[1];
    if (mMaxLength > 0) {
      filters[0] = new InputFilter.LengthFilter(mMaxLength);
      mEditTextView.setFilters(filters);
    } else {
      filters[0] = new InputFilter.LengthFilter(EDIT_TEXT_DEFAULT_MAX_LENGTH);
      mEditTextView.setFilters(filters);
    }
  }

  /**
   * HIDDEN hides the button. CLEAR shows a clickable clear button. SUCCESS shows a non-clickable
   * check only when success feedback is enabled.
   */
  private void setButton(int state) {
    switch (state) {
      case HIDDEN:
        mButton.setVisibility(View.GONE);
        break;

      case CLEAR:
        mButton.setBackgroundResource(getClearBtnDrawableId());
        mButton.setVisibility(VISIBLE);
        mButton.setClickable(true);
        break;

      case SUCCESS:
        mButton.setBackgroundResource(getCheckDrawableId());
        mButton.setVisibility(mShowSuccessFeedback ? View.VISIBLE : View.GONE);
        mButton.setClickable(false);
        break;

      default:
        break;
    }
  }

  private void setupErrorCaptionDrawable(int errorCaptionDrawableId) {
    ImageView errorCaptionImage = (ImageView) findViewById(R.id.component_custom_edit_text_view_caption_img);
    // 0 means no image, as PickerLabelEditTextCaption gives.
    errorCaptionImage.setImageResource(errorCaptionDrawableId);
  }

  public void setForceError(boolean isError) {
    // Storing the flag first makes setError take its branch even when the error view already
    // matches. true sets mIsValid true, so setError(true) expands. false sets it false, so
    // setError(false) collapses.
    mIsValid = isError;
    setError(isError);
  }

  private void setError(boolean isError) {
    // Entering the error state forces the bottom divider visible even when mHideBottomBorder is
    // set.
    if (isError && mIsValid) {
      mBottomDivider.setVisibility(VISIBLE);

      // A null or empty caption keeps the error view closed, though the field still counts as
      // invalid.
      if ((mErrorCaption != null) && (!mErrorCaption.isEmpty()) && !mIsErrorShown) {
        mExpandCollapseHelper.expand(mErrorView);
        mIsErrorShown = true;
      }

      mIsValid = false;
    } else if (!isError && !mIsValid) {
      // Leaving the error state brings back the border visibility chosen by mHideBottomBorder.
      setBottomBorderVisibility();
      mExpandCollapseHelper.collapse(mErrorView);
      mIsErrorShown = false;
      mIsValid = true;
    }
  }

  private void setBottomBorderVisibility() {
    mBottomDivider.setVisibility(mHideBottomBorder ? GONE : VISIBLE);
  }

  private void setupKeyListener() {
    mEditTextView.setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event is consumed only when a key listener is set. Otherwise enter keeps its default
        // handling.
        if (mKeyListener != null && wasEnterPressed(keyCode, event)) {
          mKeyListener.onEnterPressed();
          return true;
        }
        return false;
      }
    });
  }

  private boolean wasEnterPressed(int keyCode, KeyEvent event) {
    // Only the key-down event counts, so one press calls onEnterPressed once; the key-up event
    // returns false.
    return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER;
  }

  public EditText getEditText() {
    return mEditTextView;
  }

  public String getText() {
    return mEditTextView.getText().toString();
  }

  public void setText(@StringRes int resourceId) {
    beforeSetText();
    // Delegates to setText(String), which also toggles hint animation; the nesting ends with
    // animation re-enabled.
    setText(mContext.getString(resourceId));
    afterSetText();
  }

  public String getCleanText() {
    // Example: "123.456-78" becomes "12345678". Other characters, such as slashes or spaces, are
    // kept.
    return mEditTextView.getText().toString().replace(".", "").replace("-", "");
  }

  public void setText(String text) {
    beforeSetText();
    mEditTextView.setText(text);
    afterSetText();
  }

  public void setSelection(int index) {
    mEditTextView.setSelection(index);
  }

  public void setImeOptions(int editorInfoIme) {
    mEditTextView.setImeOptions(editorInfoIme);
  }

  /* When there is an invocation to set text then the caller does not want the animation for labels */
  private void afterSetText() {
    mTextInputLayout.setHintAnimationEnabled(true);
  }

  private void beforeSetText() {
    mTextInputLayout.setHintAnimationEnabled(false);
  }

  // Dynamic configuration
  public void setInputPlaceholder(String inputPlaceholder) {
    mInputPlaceHolder = inputPlaceholder;
    setupTextInputLayout();
  }

  public void setErrorCaption(String errorCaption) {
    mErrorCaption = errorCaption;
    setupCaption();
  }

  public void setValidationRegex(String regex) {
    // Takes effect at the next validateField call; null turns the regex check off.
    validationRegex = regex;
  }

  public void setFormType(int formtype) {
    // Only stores the type. The input type changes the next time setupTextInputLayout runs, for
    // example through setInputPlaceholder or setEnabled.
    mFormType = formtype;
  }

  public String getMaskFormat() {
    return mMask;
  }

  public void setMaskFormat(String maskformat) {
    mMask = maskformat;
    setupMasks();
  }

  public void setRequired(Boolean required) {
    // Also sets the asterisk flag and re-applies the hint. To mark required without the asterisk,
    // call setShowAsRequired(false) afterwards.
    mRequired = required;
    setShowAsRequired(required);
  }

  public void setShowAsRequired(boolean required) {
    mShowAsRequired = required;
    setupTextInputLayout();
  }

  public void setEnabled(boolean enable) {
    // Stores the flag and re-applies the layout, which sets alpha, focusability and the input type
    // from mEnable.
    mEnable = enable;
    setupTextInputLayout();
  }

  public void setMaxLength(Integer maxlenght) {
    mMaxLength = maxlenght;
    setupTextInputLayout();
  }

  public void setHideBottomBorder(boolean hideBottomBorder) {
    mHideBottomBorder = hideBottomBorder;
    setBottomBorderVisibility();
  }

  public void setValidatorListener(IEditTextValidator validatorListener) {
    this.mValidatorListener = validatorListener;
  }

  public void setFocusChangeListener(IFocusChangeListener focusChangeListener) {
    mFocusChangeListener = focusChangeListener;
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);

    if (focused) {
      // Focus that lands on the container is passed to the inner edit text, where typing and
      // focus-change validation happen.
      mEditTextView.requestFocus();
    }
  }

  @Override
  public boolean validate() {
    // Forces evaluation whatever the focus is. A focused field still shows the clear button first,
    // which a valid result then replaces with the check.
    validateField(mEditTextView.hasFocus(), true);
    return mIsValid;
  }

  @Override
  public View getView() {
    return this;
  }

  public void setKeyListener(IKeyListener listener) {
    mKeyListener = listener;
  }

  public void setTextChangedListener(TextWatcher textWatcher) {
    // The previous caller watcher is removed, so only the latest one passed here stays attached.
    mEditTextView.removeTextChangedListener(mTextWatcher);
    mEditTextView.addTextChangedListener(textWatcher);

    mTextWatcher = textWatcher;
  }

  /**
   * Interface to be implemented by anyone who wants to take some kind of action when enter is pressed
   */
  public interface IKeyListener {
    /**
     * Called only on the enter key-down event from the inner edit text.
     */
    void onEnterPressed();
  }

  public interface IEditTextValidator {
    /**
     * Returning false makes evaluateMessage choose STATE_INVALID even when the regex and
     * additional validation pass.
     */
    boolean validate();
  }

  public interface IFocusChangeListener {
    /**
     * Receives the inner edit text's focus flag after the built-in validation has run.
     */
    void onFocusChange(boolean hasFocus);
  }
}
