/*
 * Loads a profile from XML with bad, empty and missing fields, then checks the fallbacks and the
 * exact XML written back. It also checks that a name with markup characters survives a
 * save-and-load round trip.
 */
package com.lorlezo.oldmaid.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.k.XmlUtil;

import org.junit.Test;

public class PlayerProfileTest {
	@Test
	public void missingOrBadFieldsFallBackAndTheNameSurvivesMarkup() throws Exception {
		PlayerProfile profile = new PlayerProfile();
		// "TRUE" is still read as true, the empty name and the unparsable "many" fall back, and
		// losses is absent.
		profile.load(XmlUtil.parseDocument("<settings><first_run>TRUE</first_run><player_name></player_name><wins>many</wins></settings>").getDocumentElement());
		assertTrue(profile.isFirstRun());
		assertEquals("Player", profile.getPlayerName());
		// The written XML lowercases the flag and includes every field, the missing losses among
		// them.
		assertEquals("<settings><first_run>true</first_run><player_name>Player</player_name><wins>0</wins><losses>0</losses></settings>", profile.toXml());

		profile.setPlayerName("A<&>B");
		profile.recordResult(false);
		PlayerProfile reread = new PlayerProfile();
		// Parsing the written XML succeeds only if toXml escaped <, & and >, and the name then
		// reads back unchanged.
		reread.load(XmlUtil.parseDocument(profile.toXml()).getDocumentElement());
		assertEquals("A<&>B", reread.getPlayerName());
		assertEquals(profile.toXml(), reread.toXml());
	}
}
