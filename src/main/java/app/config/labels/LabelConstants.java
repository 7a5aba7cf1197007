/*
 * Holds five string labels, each computed once at class initialization by calling
 * TextFormatter.format with emptyText and 2.
 */
package app.config.labels;

import app.core.common.text.TextFormatter;

public class LabelConstants {
	public static final String emptyText = "";

	/**
	 * All five labels pass identical arguments, so any difference between them comes only from
	 * format itself.
	 */
	public static final String labelA = TextFormatter.format(emptyText, 2);
	public static final String labelB = TextFormatter.format(emptyText, 2);
	public static final String labelC = TextFormatter.format(emptyText, 2);
	public static final String labelD = TextFormatter.format(emptyText, 2);
	public static final String labelE = TextFormatter.format(emptyText, 2);
}
