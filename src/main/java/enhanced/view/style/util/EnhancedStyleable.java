package enhanced.view.style.util;

import com.bratalia.pockettrot.R;

/**
 * Attribute sets of the enhanced views (attributes in res/values/ui.xml), read by index. The
 * names sort in array order, so aapt gives them ascending ids, as obtainStyledAttributes needs.
 */
public class EnhancedStyleable {

    public static final int[] ENHANCED_TEXT_VIEW = {
            R.attr.enhancedBackgroundColorNormal,        // 0
            R.attr.enhancedBackgroundColorSelected,      // 1
            R.attr.enhancedBackgroundRadius,             // 2
            R.attr.enhancedBackgroundStrokeColorNormal,  // 3
            R.attr.enhancedBackgroundStrokeColorSelected,// 4
            R.attr.enhancedBackgroundStrokeWidth,        // 5
            R.attr.enhancedFont,                         // 6
            R.attr.enhancedHtmlText,                     // 7
            R.attr.enhancedSelected,                     // 8
            R.attr.enhancedTextColorNormal,              // 9
            R.attr.enhancedTextColorSelected,            // 10
            R.attr.enhancedTextStyleBold,                // 11
            R.attr.enhancedUnderline                     // 12
    };

    public static final int[] ENHANCED_EDIT_TEXT = ENHANCED_TEXT_VIEW;

    public static final int FONT = 6;
    public static final int TEXT_BOLD = 11;
}
