/*
 * Orders NameValuePair objects by name with the Chinese-locale collator; collation keys are built
 * but only their source strings are compared, so the result equals Collator.compare on the two
 * names. Any argument that is not a NameValuePair throws ClassCastException.
 */
package com.ralrinex.library.support;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import org.apache.http.NameValuePair;

final class NameValuePairComparator implements Comparator<Object>
{
	@Override
	public final int compare(Object paramT1, Object paramT2)
	{
		NameValuePair paramT1A=((NameValuePair)paramT1);
		NameValuePair paramT2A=((NameValuePair)paramT2);
	   
	     CollationKey k1 = Collator.getInstance(Locale.CHINA).getCollationKey(paramT1A.getName());
	     CollationKey k2 = Collator.getInstance(Locale.CHINA).getCollationKey(paramT2A.getName());

	    
	     int result = Collator.getInstance(Locale.CHINA).compare(k1.getSourceString(), k2.getSourceString());  
	     
	     return result;
	}

}
