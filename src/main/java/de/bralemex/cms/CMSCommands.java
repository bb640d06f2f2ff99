/*
 * Handles the cms command for players. With no arguments, or with more than one, it calls
 * CMSMethods.sendHelp. With exactly one argument it runs visit or reload, after checking the
 * matching permission. A sender that is not a player only gets a refusal message.
 */
package de.bralemex.cms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMSCommands implements CommandExecutor {
    
    /**
     * Plugin instance, kept so the reload branch can call reloadConfig on it.
     */
    private Main plugin;
    
    public CMSCommands(Main instance){
    
        this.plugin = instance;
        
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String name = "§1[§6Crazy§aMob§eShop§1]  §r";
        if (sender instanceof Player){
            Player p = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("cms")){
                if (args.length == 0){
                    CMSMethods.sendHelp(p);
                } else if (args.length == 1){
                    // Any other single argument matches neither branch and sends nothing back.
                    if (args[0].equalsIgnoreCase("visit")){
                        if (!p.hasPermission("cms.visit")){
                            CMSMethods.noPermission(p);
                        } else {
                            CMSMethods.visit(p);
                        }
                    } else if (args[0].equalsIgnoreCase("reload")){
                        if (!p.hasPermission("cms.reload")){
                            CMSMethods.noPermission(p);
                        } else {
                            plugin.reloadConfig();
                            p.sendMessage(name + "§3Reload complete!");
                        }
                    }
                } else {
                    CMSMethods.sendHelp(p);
                }
            }    
        } else {
            sender.sendMessage(name + "§cYou must be in the game!");
        }
        // Always true, so Bukkit never prints the command's usage text, even when nothing was
        // handled.
        return true;
    
    }

}
