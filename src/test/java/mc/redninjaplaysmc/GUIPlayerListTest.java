/*
 * Runs the plugin inside an in-process Server driven by console lines, and checks the text that
 * players and the console print to System.out. start sends that output into out before the server
 * starts. run clears out first, so each assertion sees only what its own lines printed. tearDown
 * cancels the server timer and deletes config.yml, so each test begins without a saved config.
 */
package mc.redninjaplaysmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Test;

public class GUIPlayerListTest {
    public Server server = new Server();
    public ByteArrayOutputStream out = new ByteArrayOutputStream();
    public File config = new File("plugins/GUIPlayerList/config.yml");

    @After
    public void tearDown() {
        server.timer.cancel();
        config.delete();
    }

    // Starts the server with P1 to Pn and lets the pages be rebuilt.
    public void start(int n) throws Exception {
        System.setOut(new PrintStream(out, true));
        server.start();
        for (int i = 1; i <= n; i++) {
            // A join line gives name, ping, group, balance and permissions in that order, so P3
            // has ping 3, group g3, balance 3.0 and permission gpl.list.
            server.console("join P" + i + " " + i + " g" + i + " " + i + " gpl.list");
        }
        Thread.sleep(1500);
    }

    public String run(String... lines) throws Exception {
        // Without this reset the result would also hold the join and enable output printed by
        // start.
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    @Test
    public void enableWritesConfigAndHooksVault() throws Exception {
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "players:\n  show_ping: false\n".getBytes());
        server.vault = "Economy";
        start(1);
        // The Vault message must be the only startup output, and P1's balance of 1 shows as Money:
        // $1.0.
        assertTrue(out.toString().equals("[console] [GUIPlayerList] Hooked up to Vault.\n") && GUIPlayerList.getEconomy() != null && run("P1 /list").contains(", Money: $1.0]"));
        // The preset show_ping: false survives the save, and the missing defaults are added after
        // it in order.
        assertEquals("players:\n  show_ping: false\n  show_uuid: true\n  vault:\n    show_group: true\n    show_balance: true\n",
                new String(Files.readAllBytes(config.toPath())));
    }

    @Test
    public void pagesHoldTwentySevenHeadsAndTheArrows() throws Exception {
        start(27);
        // Twenty-seven heads fill slots 0 to 26, so P27 lands in slot 26, and both arrows appear
        // even on the only page.
        assertTrue(run("P1 /list").matches("\\[P1\\] Players - 1\n(.*\n){26}.* 26 SKULL_ITEM P27 \\[UUID: \\S+, Ping: 27ms, Group: g27, "
                + "Money: \\$27.0\\]\n.* 36 ARROW Previous Page null\n.* 44 ARROW Next Page null\n"));
    }

    @Test
    public void listAndReloadNeedAPlayerWithPermission() throws Exception {
        start(1);
        // The {3} covers P1's head and two arrows. B lacks gpl.list, so both of its commands are
        // refused, and the console is refused because it is not a player.
        assertTrue(run("P1 /gpllist", "join B 0 b 0", "B /list", "B /gplreload", "/list").matches(
                "\\[P1\\] Players - 1\n(.*\n){3}(\\[B\\] You do not have permission to do this.\n){2}\\[console\\] Only players can do this.\n"));
    }

    @Test
    public void reloadRereadsTheConfig() throws Exception {
        start(1);
        // With show_uuid off, the head lore starts at Ping once the reload and the rebuild after
        // the sleep have run.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath())).replace("uuid: true", "uuid: false").getBytes());
        assertEquals("[console] The plugin has been reloaded.\n", run("/gplreload"));
        Thread.sleep(1500);
        assertTrue(run("P1 /list").contains(" P1 [Ping: 1ms, "));
    }

    @Test
    public void arrowsTurnThePagesOfTwentyEightPlayers() throws Exception {
        start(28);
        // With 28 players there are two pages. Previous on page 1 computes -1 and prints nothing.
        // Next opens page 2, which prints a title, one head and two arrows. Next there computes 2,
        // which is not below the size 2, so nothing opens.
        assertTrue(run("P1 /list", "P1 click 36", "P1 click 44", "P1 click 44").matches("\\[P1\\] Player - 1\n(.*\n){29}\\[P1\\] Player - 2\n(.*\n){3}"));
        // Rebuilt: a head stays, other items are taken.
        Thread.sleep(1500);
        // P1 still has the old page 2 open; Previous reads its title and opens the new page 1, and
        // the cancelled click on the head prints nothing.
        assertTrue(run("P1 click 36", "P1 click 0").startsWith("[P1] Player - 1\n"));
        org.bukkit.inventory.Inventory page = server.players.get("P1").open;
        // A title without the blue "Player" prefix is ignored by the listener, so the click is not
        // cancelled and slot 0 is emptied.
        page.title = "Chest";
        assertTrue(page.items[0] != null && run("P1 click 0").isEmpty() && page.items[0] == null);
    }

    @Test
    public void pingIsReadThroughTheClassesOfTheVersion() throws Exception {
        String[] versions = "1.8.5 v1_8_R2 1.8 v1_8_R1 1.9.4 v1_9_R2 1.9.2 v1_9_R1 1.10.2 v1_10_R1 1.11 v1_11_R1 1.12.2 v1_8_R3".split(" ");
        start(0);
        server.timer.cancel();
        for (int i = 0; i < 14; i += 2) {
            server.version = versions[i];
            server.craftPackage = versions[i + 1];
            server.console("join P" + i + " " + i + " a 0");
            // Each joined player has ping i; the first six pairs must read it back, while the pair
            // at i = 12 (1.12.2 with v1_8_R3) must give 0.
            assertEquals(i < 12 ? i : 0, ((GUIPlayerList) server.plugin).getPing(server.players.get("P" + i)));
        }
    }
}
