/*
 * Mutable holder that loadFlags fills with a picture's three feedback states, each false by
 * default.
 */
package com.caltano.business.dao.table2;

public final class FeedbackFlags {
	public Boolean favorite = false;
	public Boolean good = false;
	public Boolean bad = false;
}
