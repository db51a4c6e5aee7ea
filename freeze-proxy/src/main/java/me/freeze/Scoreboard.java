/*
 * Sends raw scoreboard packets over the player's unsafe connection to show a sidebar built from
 * config. Id 0 uses the staffer title and lines, and any other id uses the player ones. Each line
 * goes through Placeholder with the same id.
 */
package me.freeze;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.protocol.packet.ScoreboardDisplay;
import net.md_5.bungee.protocol.packet.ScoreboardObjective;
import net.md_5.bungee.protocol.packet.ScoreboardScore;

public class Scoreboard {
	
	public static void newScoreboard(ProxiedPlayer player, int scoreboard_id){
    	Random random = new Random();
        // The random suffixes give each call its own objective name, for example hc0-4821-77310,
        // so a new sidebar does not reuse an earlier name.
        String OBJ_NAME = "hc"+scoreboard_id+"-"+random.nextInt(99999)+"-"+random.nextInt(99999);
        ScoreboardObjective obj = new ScoreboardObjective();
        obj.setName(OBJ_NAME);
        obj.setAction((byte)0);
        obj.setType(ScoreboardObjective.HealthDisplay.INTEGER);
        ScoreboardDisplay display = new ScoreboardDisplay();
        // Slot 1 of the display packet is the sidebar.
        display.setPosition((byte)1);
        display.setName(OBJ_NAME);
        if(scoreboard_id == 0){
        obj.setValue(Config.getConfig().getString("scoreboard.staffer.title").replaceAll("&", "§"));
        int val = 0;
        List<String> lines = Config.getConfig().getStringList("scoreboard.staffer.lines");
        // Lines are reversed and scored from 0 upward, so the first configured line gets the
        // highest score and shows at the top of the sidebar, which sorts by descending score. With
        // three lines, the first one gets score 2.
        Collections.reverse(lines);
        // The objective has to be created and displayed before any score packet refers to it by
        // name.
        player.unsafe().sendPacket(obj);
        player.unsafe().sendPacket(display);
        for(String line:lines){
            ScoreboardScore score = new ScoreboardScore();
            score.setItemName(Placeholder.applyPlaceholders(line, player, scoreboard_id));
            score.setValue(val);
            score.setScoreName(OBJ_NAME);
            score.setAction((byte)0);
            player.unsafe().sendPacket(score);
            val++;
        }
        }else{
            obj.setValue(Config.getConfig().getString("scoreboard.player.title").replaceAll("&", "§"));
            int val = 0;
            List<String> lines = Config.getConfig().getStringList("scoreboard.player.lines");
            Collections.reverse(lines);
            player.unsafe().sendPacket(obj);
            player.unsafe().sendPacket(display);
            for(String line:lines){
                ScoreboardScore score = new ScoreboardScore();
                score.setItemName(Placeholder.applyPlaceholders(line, player, scoreboard_id));
                score.setValue(val);
                score.setScoreName(OBJ_NAME);
                score.setAction((byte)0);
                player.unsafe().sendPacket(score);
                val++;
            }
        }
    }

}
