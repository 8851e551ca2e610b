/*
 * Turns the tag strings in SharePreferencesConstant.schoolTags into SchoolTag objects, each
 * pairing the text with a drawable resource id.
 */
package com.renmeza.teacher.moudle;

import com.renmeza.teacher.R;
import com.renmeza.teacher.staticConstant.SharePreferencesConstant;

import java.util.ArrayList;
import java.util.List;

public class SchoolTag {
	public String schoolTag = "";//学校Tag
	/**
	 * Stays 0 when the tag text matches none of the known tags.
	 */
	public int schoolTagDrawable;
	
	/**
	 * Builds one object per array entry, in array order, and reads no state of the instance it is
	 * called on. For example, an entry "985" yields tag_985, while an unknown entry is still
	 * added, with drawable 0.
	 */
	public List<SchoolTag> getSchoolTags(){
		List<SchoolTag> schoolTags = new ArrayList<SchoolTag>();
		for (int i = 0; i < SharePreferencesConstant.schoolTags.length; i++) {
			String mSchoolTag = SharePreferencesConstant.schoolTags[i];
			SchoolTag schoolTag = new SchoolTag();
			
			schoolTag.schoolTag = mSchoolTag;
			// The tags compared here are digits or single characters with no case, so
			// equalsIgnoreCase behaves as an exact match.
			if (mSchoolTag.equalsIgnoreCase("211")) {
				schoolTag.schoolTagDrawable = R.drawable.tag_211;
			} else if (mSchoolTag.equalsIgnoreCase("985")) {
				schoolTag.schoolTagDrawable = R.drawable.tag_985;
			}else if (mSchoolTag.equalsIgnoreCase("国")) {
				schoolTag.schoolTagDrawable = R.drawable.tag_national;
			}else if (mSchoolTag.equalsIgnoreCase("自")) {
				schoolTag.schoolTagDrawable = R.drawable.tag_independent;
			}else if (mSchoolTag.equalsIgnoreCase("研")) {
				schoolTag.schoolTagDrawable = R.drawable.tag_research;
			}else if (mSchoolTag.equalsIgnoreCase("卓")) {
				schoolTag.schoolTagDrawable = R.drawable.tag_excellent;
			}
			schoolTags.add(schoolTag);
		}
		return schoolTags;
	}
}
