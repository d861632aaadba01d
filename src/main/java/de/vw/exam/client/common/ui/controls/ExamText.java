package de.vw.exam.client.common.ui.controls;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/** A text field that can also show and give back rich text (RTF) as its plain text. */
public class ExamText {

    private final Text text;
    private String rtf;
    private String shown;

    public ExamText(final Composite parent, final int style) {
        text = new Text(parent, style);
    }

    public Text getControl() {
        return text;
    }

    public void setDisplayText(final String value) {
        text.setText(value == null ? "" : value);
    }

    public String getText() {
        return text.getText();
    }

    public void setEnabled(final boolean enabled) {
        text.setEnabled(enabled);
    }

    /** Shows the plain text of the RTF. */
    public void setRtf(final String value) {
        rtf = value;
        setDisplayText(toPlain(value));
        // The text kept is what the control gives back, so the comparison in getRtf matches what
        // it reads later.
        shown = text.getText();
    }

    /** The RTF given, while its text is unchanged; else the text as RTF. */
    public String getRtf() {
        // While the text is unchanged, the RTF comes back as given, with the formatting toPlain
        // dropped. Any edit replaces it with plain RTF.
        return text.getText().equals(shown) ? rtf : toRtf(text.getText());
    }

    /** The text of an RTF document, without its control words and tables. */
    public static String toPlain(final String rtf) {
        if (rtf == null) {
            return "";
        }
        // Line breaks in RTF source are not text. The font table, colour table and {\* ...} groups
        // are removed with at most one level of nested braces.
        String s = rtf.replaceAll("[\r\n]", "").replaceAll("\\{\\\\(fonttbl|colortbl|\\*)([^{}]|\\{[^{}]*\\})*\\}", "");
        // A \par and its delimiting space become one line break.
        s = s.replaceAll("\\\\par\\b ?", "\n");
        final StringBuilder b = new StringBuilder();
        // \'hh becomes the character of that code, e.g. \'fc (252) becomes ü.
        final java.util.regex.Matcher hex = java.util.regex.Pattern.compile("\\\\'([0-9a-fA-F]{2})").matcher(s);
        while (hex.find()) {
            hex.appendReplacement(b, String.valueOf((char) Integer.parseInt(hex.group(1), 16)));
        }
        hex.appendTail(b);
        // Control words and their optional numeric parameter and space go first. Then \\, \{ and
        // \} lose their backslash, and the remaining unescaped braces are removed.
        return b.toString().replaceAll("\\\\[a-z]+-?\\d* ?", "").replaceAll("\\\\([\\\\{}])", "$1")
            .replaceAll("(?<!\\\\)[{}]", "").trim();
    }

    /** The text as an RTF document. */
    public static String toRtf(final String plain) {
        final StringBuilder b = new StringBuilder("{\\rtf1\\ansi\\deff0 ");
        for (final char c : plain.toCharArray()) {
            // Each line break becomes \par; backslash and braces are escaped; other characters
            // above 127 become \'hex, e.g. ü (252) becomes \'fc.
            b.append(c == '\n' ? "\\par " : c == '\\' || c == '{' || c == '}' ? "\\" + c
                : c < 128 ? String.valueOf(c) : "\\'" + Integer.toHexString(c));
        }
        // Example: "a\nb" becomes {\rtf1\ansi\deff0 a\par b\par }.
        return b.append("\\par }").toString();
    }
}
