/*
 * Sells animals through an inventory menu. onInv reacts to clicks in the inventory whose title
 * matches the shop's, cancels them, and maps the clicked icon's material to one animal. Each
 * purchase checks the Vault balance, then for an empty space next to the player, then for an empty
 * hand or a leash, in that order. It then spawns the animal at the player's feet, finds it again
 * as the nearby entity, charges the configured price and sets the animal up from the plugin
 * config. Every outcome closes the menu.
 */
package de.bralemex.cms;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Cow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class CMSListeners implements Listener {
    
    /**
     * Copied from the static Main.economy when the listener is built, so a later change to that
     * field is not seen here. Main.economy must already be set when the constructor runs.
     */
    private Economy econ;
    /**
     * Source of the config that holds prices, names, and the leash and name switches.
     */
    private Main plugin;
    
      public CMSListeners(Main instance){
      
          this.plugin = instance;
          this.econ = Main.economy;

          // Registering in the constructor means that building the object is enough for the server
          // to deliver clicks to onInv. A second instance would also be registered and would
          // handle each click again.
          plugin.getServer().getPluginManager().registerEvents(this,plugin);
          
      }
      
      @EventHandler
      public void onInv(InventoryClickEvent e){
          // Prefix put before every chat message this handler sends.
          String name = "§1[§6Crazy§aMob§eShop§1]  §r";
          // The clicker is cast to Player. The location and world read here are where every bought
          // animal is spawned.
          Player p = (Player) e.getWhoClicked();
          Location l = p.getLocation();
          World w = l.getWorld();
          // The comparison ignores letter case but otherwise needs the same text, colour codes and
          // spaces included, for an inventory to count as the shop.
          if (e.getInventory().getName().equalsIgnoreCase("      >> §1§l§nCracyMobShop§r <<")){
              // Cancelled before any other check, so no click in the shop moves an item, whether
              // it buys something or not.
              e.setCancelled(true);
              // Only an icon in the shop's own slots buys. A click in the player's inventory below,
              // outside the view or on an empty slot ends here.
              if (e.getRawSlot() >= e.getInventory().getSize() || e.getCurrentItem() == null){
                  return;
              }
              // Each icon material selects one animal. A material that matches no branch is simply
              // a cancelled click with no message.
              if (e.getCurrentItem().getType() == Material.WOOL){
                  // getInt returns 0 when the path is missing and has no default, which would make
                  // the animal free.
                  int price = plugin.getConfig().getInt("Animals.sheep.price");
                  // The balance is only checked here. Money is withdrawn further down, and only
                  // after the space and hand checks have passed and the animal has spawned.
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      // Closing the view on each refusal means the player has to reopen the shop
                      // to try again.
                      e.getView().close();
                      return;
                  }
                  // getNearbyEntities returns every entity within one block on each axis, not only
                  // animals. A dropped item or another player standing there therefore also stops
                  // the sale.
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  // The hand test comes third, so a player who lacks money and holds a sword sees
                  // only the money message.
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      // When enabled, an empty hand gets a new leash. A held leash, or a stack of
                      // them, stays as it is.
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          // Replaces the empty hand slot with a single leash.
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      // A spawn that is cancelled, e.g. by a protection plug-in, leaves the box empty
                      // and charges nothing. The price is charged before the animal is set up.
                      w.spawnEntity(l, EntityType.SHEEP);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      econ.withdrawPlayer(p.getName(), price);
                      // The box was empty before the spawn, so the first entity found now is taken
                      // as the new sheep and cast to Sheep.
                      Sheep sh = (Sheep) p.getNearbyEntities(1, 1, 1).get(0);
                      // A baby whose age lock is off keeps ageing and grows into an adult.
                      sh.setBaby();
                      sh.setAgeLock(false);
                      // Maximum health is raised first because Bukkit rejects a setHealth value
                      // above the current maximum with an IllegalArgumentException. Swapping these
                      // two lines would make the value 300 fail.
                      sh.setMaxHealth(300);
                      sh.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          // When autoLeash is on, the player becomes the leash holder at once.
                          sh.setLeashHolder(p);
                      }
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.sheep.name");
                          // %Player% becomes the buyer's name, then & codes become colour codes.
                          // For example, &a%Player% Sheep for player Sam is shown as Sam Sheep in
                          // green.
                          n = n.replace("%Player%", p.getName());
                          sh.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          sh.setCustomNameVisible(true);
                      }
                      // Math.random() lies in [0,1), so this gives 1 to 6 with equal chance, and
                      // one of the six branches always applies. A draw of 0.5 gives 3 + 1 = 4,
                      // which is yellow.
                      int i = (int) ((Math.random() * 6) + 1);
                      if (i == 1){
                          sh.setColor(DyeColor.BLUE);
                      } else if (i == 2){
                          sh.setColor(DyeColor.ORANGE);
                      } else if (i == 3){
                          sh.setColor(DyeColor.PINK);
                      } else if (i == 4){
                          sh.setColor(DyeColor.YELLOW);
                      } else if (i == 5){
                          sh.setColor(DyeColor.BROWN);
                      } else if (i == 6){
                          sh.setColor(DyeColor.GREEN);
                      }
                      // The branch ends without return, but the later branches test the same WOOL
                      // material and none of them match.
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3sheep§2!");
                      e.getView().close();
                  } else {
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a sheep!");
                      e.getView().close();
                      return;
                  }
              }
              // Cow branch. It runs the same checks, spawn, charge and setup as the sheep branch,
              // with price and name under Animals.cow and no colour step.
              if (e.getCurrentItem().getType() == Material.LEATHER){
                  int price = plugin.getConfig().getInt("Animals.cow.price");
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      e.getView().close();
                      return;
                  }
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      w.spawnEntity(l, EntityType.COW);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      econ.withdrawPlayer(p.getName(), price);
                      // As in the sheep branch, the single entity found next to the player is
                      // taken as the new cow.
                      Cow c = (Cow) p.getNearbyEntities(1, 1, 1).get(0);
                      c.setBaby();
                      c.setAgeLock(false);
                      c.setMaxHealth(300);
                      c.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          c.setLeashHolder(p);
                      }
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.cow.name");
                          n = n.replace("%Player%", p.getName());
                          c.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          c.setCustomNameVisible(true);
                      }
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3Cow§2!");
                      e.getView().close();
                  } else {
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a cow!");
                      e.getView().close();
                      return;
                  }
              }
              // Pig branch, selected by the carrot item. It adds an optional saddle to the usual
              // steps.
              if (e.getCurrentItem().getType() == Material.CARROT_ITEM){
                  int price = plugin.getConfig().getInt("Animals.pig.price");
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      e.getView().close();
                      return;
                  }
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      w.spawnEntity(l, EntityType.PIG);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      econ.withdrawPlayer(p.getName(), price);
                      // The entity found in the previously empty box is cast to Pig.
                      Pig pig = (Pig) p.getNearbyEntities(1, 1, 1).get(0);
                      pig.setBaby();
                      pig.setAgeLock(false);
                      pig.setMaxHealth(300);
                      pig.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          pig.setLeashHolder(p);
                      }
                      // Animals.pig.autoSaddle puts a saddle on the new pig. getBoolean returns
                      // false for a missing path with no default, so the pig stays unsaddled.
                      if (plugin.getConfig().getBoolean("Animals.pig.autoSaddle")){
                          pig.setSaddle(true);
                      }
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.pig.name");
                          n = n.replace("%Player%", p.getName());
                          pig.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          pig.setCustomNameVisible(true);
                      }
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3Pig§2!");
                      e.getView().close();
                  } else {
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a Pig!");
                      e.getView().close();
                      return;
                  }
              }
              // Mushroom-cow branch, selected by the red mushroom and configured under
              // Animals.mushroomCow. Otherwise it matches the cow branch step for step.
              if (e.getCurrentItem().getType() == Material.RED_MUSHROOM){
                  int price = plugin.getConfig().getInt("Animals.mushroomCow.price");
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      e.getView().close();
                      return;
                  }
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      w.spawnEntity(l, EntityType.MUSHROOM_COW);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      // Charged only after the mushroom cow was found next to the player.
                      econ.withdrawPlayer(p.getName(), price);
                      MushroomCow mc = (MushroomCow) p.getNearbyEntities(1, 1, 1).get(0);
                      mc.setBaby();
                      mc.setAgeLock(false);
                      mc.setMaxHealth(300);
                      mc.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          mc.setLeashHolder(p);
                      }
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.mushroomCow.name");
                          n = n.replace("%Player%", p.getName());
                          mc.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          mc.setCustomNameVisible(true);
                      }
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3Mushroom-Cow§2!");
                      e.getView().close();
                  } else {
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a Mushroom-Cow!");
                      e.getView().close();
                      return;
                  }
              }
              // Cat branch. Raw fish buys an ocelot configured under Animals.cat, which is given
              // the buyer as owner and one of three cat types.
              if (e.getCurrentItem().getType() == Material.RAW_FISH){
                  int price = plugin.getConfig().getInt("Animals.cat.price");
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      e.getView().close();
                      return;
                  }
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      w.spawnEntity(l, EntityType.OCELOT);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      econ.withdrawPlayer(p.getName(), price);
                      Ocelot oc = (Ocelot) p.getNearbyEntities(1, 1, 1).get(0);
                      oc.setBaby();
                      oc.setAgeLock(false);
                      oc.setMaxHealth(300);
                      oc.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          oc.setLeashHolder(p);
                      }
                      // The buyer is recorded as owner whether or not autoLeash attached the
                      // leash.
                      oc.setOwner(p);
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.cat.name");
                          n = n.replace("%Player%", p.getName());
                          oc.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          oc.setCustomNameVisible(true);
                      }
                      // Gives 1 to 3 with equal chance. A draw of 0.9 gives 2.7 + 1 = 3.7,
                      // truncated to 3, which is Siamese.
                      int i = (int) ((Math.random() * 3) + 1);
                      if (i == 1){
                          oc.setCatType(Ocelot.Type.BLACK_CAT);
                      } else if (i == 2){
                          oc.setCatType(Ocelot.Type.RED_CAT);
                      } else if (i == 3){
                          oc.setCatType(Ocelot.Type.SIAMESE_CAT);
                      }
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3Cat§2!");
                      e.getView().close();
                  } else {
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a Cat!");
                      e.getView().close();
                      return;
                  }
              }
              // Dog branch. A bone buys a wolf configured under Animals.dog and owned by the
              // buyer.
              if (e.getCurrentItem().getType() == Material.BONE){
                  int price = plugin.getConfig().getInt("Animals.dog.price");
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      e.getView().close();
                      return;
                  }
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      w.spawnEntity(l, EntityType.WOLF);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      econ.withdrawPlayer(p.getName(), price);
                      Wolf wl = (Wolf) p.getNearbyEntities(1, 1, 1).get(0);
                      wl.setBaby();
                      wl.setAgeLock(false);
                      wl.setMaxHealth(300);
                      wl.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          wl.setLeashHolder(p);
                      }
                      // Owner is set after the leash step, as in the cat branch.
                      wl.setOwner(p);
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.dog.name");
                          n = n.replace("%Player%", p.getName());
                          wl.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          wl.setCustomNameVisible(true);
                      }
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3Dog§2!");
                      e.getView().close();
                  } else {
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a Dog!");
                      e.getView().close();
                      return;
                  }
              }
              // Horse branch. Golden horse armour buys a horse configured under Animals.horse,
              // owned by the buyer, with a fixed style and a random colour.
              if (e.getCurrentItem().getType() == Material.GOLD_BARDING){
                  int price = plugin.getConfig().getInt("Animals.horse.price");
                  if (!econ.has(p.getName(), price)){
                      p.sendMessage(name + "§cYou do not have enough money!");
                      e.getView().close();
                      return;
                  }
                  if (p.getNearbyEntities(1, 1, 1).size() != 0){
                      p.sendMessage(name + "§2There is already an animal next to you!");
                      e.getView().close();
                      return;
                  }
                  if (p.getInventory().getItemInHand().getType() == Material.AIR || p.getInventory().getItemInHand().getType() == Material.LEASH){
                      if (plugin.getConfig().getBoolean("Leash.give-Leash-for-free-When-Not-In-Hand") && p.getInventory().getItemInHand().getType() == Material.AIR){
                          p.getInventory().setItemInHand(new ItemStack(Material.LEASH));
                      }
                      w.spawnEntity(l, EntityType.HORSE);
                      if (p.getNearbyEntities(1, 1, 1).size() == 0){
                          p.sendMessage(name + "§cThe animal could not be spawned here!");
                          e.getView().close();
                          return;
                      }
                      econ.withdrawPlayer(p.getName(), price);
                      Horse h = (Horse) p.getNearbyEntities(1, 1, 1).get(0);
                      h.setBaby();
                      h.setAgeLock(false);
                      h.setMaxHealth(300);
                      h.setHealth(300);
                      if (plugin.getConfig().getBoolean("Leash.autoLeash")){
                          h.setLeashHolder(p);
                      }
                      h.setOwner(p);
                      // Every bought horse gets the black-dots markings; only the coat colour
                      // below varies.
                      h.setStyle(Horse.Style.BLACK_DOTS);
                      if (plugin.getConfig().getBoolean("Names.enabled")){
                          String n = plugin.getConfig().getString("Animals.horse.name");
                          n = n.replace("%Player%", p.getName());
                          h.setCustomName(ChatColor.translateAlternateColorCodes('&', n));
                          h.setCustomNameVisible(true);
                      }
                      // Gives 1 to 7, one value per listed colour. A draw of 0.2 gives 1.4 + 1 =
                      // 2.4, truncated to 2, which is brown.
                      int i = (int) ((Math.random() * 7) + 1);
                      if (i == 1){
                          h.setColor(Horse.Color.BLACK);
                      } else if (i == 2){
                          h.setColor(Horse.Color.BROWN);
                      } else if (i == 3){
                          h.setColor(Horse.Color.CHESTNUT);
                      } else if (i == 4){
                          h.setColor(Horse.Color.CREAMY);
                      } else if (i == 5){
                          h.setColor(Horse.Color.DARK_BROWN);
                      } else if (i == 6){
                          h.setColor(Horse.Color.GRAY);
                      } else if (i == 7){
                          h.setColor(Horse.Color.WHITE);
                      }
                      p.sendMessage(name + "§2§lCongratulation! §r§5You bought a §3Horse§2!");
                      e.getView().close();
                  } else {
                      // Reached when the hand holds anything but air or a leash, so nothing has
                      // been spawned or charged.
                      p.sendMessage(name + "§5Sorry, but you must have an empty hand or a leash in your hand to buy a Horse!");
                      e.getView().close();
                      return;
                  }
              }
              
             
          }
              
      }

}
