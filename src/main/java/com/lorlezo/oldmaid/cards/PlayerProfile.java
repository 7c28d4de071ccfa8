/*
 * Holds the player's name, first-run flag and win and loss counts. load reads them from an XML
 * element, and toXml writes them back as a settings string with the same element names.
 */
package com.lorlezo.oldmaid.cards;

import com.lorlezo.oldmaid.k.XmlUtil;
import org.w3c.dom.Element;

public class PlayerProfile {
    private boolean firstRun = true;
    private String playerName = "Player";
    private int wins;
    private int losses;

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void load(Element node) {
        firstRun = XmlUtil.getBoolean("first_run", node);
        playerName = XmlUtil.getChildText("player_name", node);
        // An empty name falls back to the default. A null name stays null, and toXml then leaves
        // out the player_name element.
        if (playerName != null && playerName.length() == 0) {
            playerName = "Player";
        }
        wins = XmlUtil.getInt("wins", node);
        losses = XmlUtil.getInt("losses", node);
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    /**
     * true adds a win and false adds a loss; nothing else changes.
     */
    public void recordResult(boolean win) {
        if (win) {
            wins++;
        } else {
            losses++;
        }
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * Writes the flag and both counts in their plain string form inside a settings root. load
     * reads these same elements, so the two round-trip.
     */
    public String toXml() {
        StringBuilder builder = new StringBuilder();
        builder.append("<settings>");
        builder.append("<first_run>" + firstRun + "</first_run>");
        if (playerName != null) {
            // Escape markup characters so the name cannot break the settings document.
            builder.append("<player_name>" + playerName.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    + "</player_name>");
        }
        builder.append("<wins>" + wins + "</wins>");
        builder.append("<losses>" + losses + "</losses>");
        builder.append("</settings>");
        return builder.toString();
    }
}
