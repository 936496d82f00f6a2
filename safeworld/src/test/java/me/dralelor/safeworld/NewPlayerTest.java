/*
 * Checks the limits on a player in the New group inside the guarded world. Such a player may not
 * build, break, use switches or containers, drop or pick up items, hit mobs or shoot anything.
 * Chat, doors and movement are blocked only when their world.yml settings turn them on. Turning
 * off EnableNewPlayerControl lifts all of these. Most refusals are checked for both the cancelled
 * event and the exact message sent to alice.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NewPlayerTest extends PluginFixture
{
	private static final String NO_BUILD = "[to alice] New players are not allowed to build at this time.";
	private static final String NOT_THAT = "[to alice] New players are not allowed to do that.";
	private Player alice;

	@BeforeEach
	void startWithANewPlayer() throws Exception
	{
		start(true);
		alice = stand.join("alice", "New", "world");
	}

	@Test
	void aNewPlayerMayNotBuildOrBreak()
	{
		assertTrue(stand.place(alice, Material.STONE).isCancelled());
		assertTrue(stand.breakBlock(alice, Material.STONE).isCancelled());
		// Both the placement and the break must send the message, once each. Pattern.quote keeps
		// its final dot literal in the split.
		assertEquals(2, printed().split(Pattern.quote(NO_BUILD), -1).length - 1);
	}

	@Test
	void restrictionsHoldOnlyWhileNewPlayerControlIsOn() throws Exception
	{
		set("world.yml", "NewPlayerControl.EnableNewPlayerControl", false);

		assertFalse(stand.place(alice, Material.STONE).isCancelled());
		// The drop passes too, so the switch governs more than building.
		assertFalse(stand.drop(alice).isCancelled());
	}

	@Test
	void switchesAreRefusedAndPressurePlatesSilentlyHeld()
	{
		assertTrue(stand.click(alice, Material.LEVER).isCancelled());
		assertTrue(printed().contains(NOT_THAT));
		String before = printed();

		// A pressure plate is cancelled as well, but without the refusal message.
		assertTrue(stand.click(alice, Material.STONE_PLATE).isCancelled());
		assertFalse(printed().substring(before.length()).contains(NOT_THAT));
	}

	@Test
	void doorsAreOpenUntilRestrictedAndContainersAreClosed() throws Exception
	{
		// Doors are allowed by default, while a chest is refused.
		assertFalse(stand.click(alice, Material.WOODEN_DOOR).isCancelled());
		assertTrue(stand.click(alice, Material.CHEST).isCancelled());

		set("world.yml", "NewPlayerControl.Restrictions.NoDoors", true);
		assertTrue(stand.click(alice, Material.WOODEN_DOOR).isCancelled());
		// Clicking plain stone is never refused.
		assertFalse(stand.click(alice, Material.STONE).isCancelled());
	}

	@Test
	void aNewPlayerMayNotDropOrPickUpItems()
	{
		assertTrue(stand.drop(alice).isCancelled());
		assertTrue(printed().contains("[to alice] New players are not allowed to drop things."));
		assertTrue(stand.pickup(alice).isCancelled());
	}

	@Test
	void chatIsBlockedOnlyWhenNoChatIsOn() throws Exception
	{
		assertFalse(stand.chat(alice, "hi").isCancelled());

		set("world.yml", "NewPlayerControl.Restrictions.NoChat", true);
		assertTrue(stand.chat(alice, "hi again").isCancelled());
		assertTrue(printed().contains("[to alice] New players are not allowed to chat."));
		// A cancelled chat line must not reach the chat log.
		assertFalse(read("ChatLog.txt").contains("hi again"));

		set("world.yml", "GlobalLogs.Chat", false);
		// Logging being off does not change the refusal.
		assertTrue(stand.chat(alice, "unlogged").isCancelled());
	}

	@Test
	void aNewPlayersBlowAtAMobIsStoppedFromTheFirstEvent()
	{
		// Passive and hostile mobs are both protected from the first hit, while hitting a player
		// is not refused here.
		assertTrue(stand.hit(alice, EntityType.COW).isCancelled());
		assertTrue(stand.hit(alice, EntityType.ZOMBIE).isCancelled());
		assertFalse(stand.hit(alice, EntityType.PLAYER).isCancelled());
	}

	@Test
	void aBlowReadsTheStrikersWorld()
	{
		Player carol = stand.join("carol", "New", "world_the_end");
		// Alice acts in the guarded world first, so carol's blow comes right after an event from a
		// guarded world.
		stand.place(alice, Material.STONE);

		// Carol's own world is unguarded, so her blow must pass.
		assertFalse(stand.hit(carol, EntityType.COW).isCancelled());
	}

	@Test
	void aNewPlayersArrowsSpareEverythingButOtherShootersArrowsAreLeftAlone()
	{
		// Arrows fired by a new player are cancelled whatever they hit, players included.
		assertTrue(stand.shoot(alice, EntityType.COW).isCancelled());
		assertTrue(stand.shoot(alice, EntityType.PLAYER).isCancelled());

		Player skeletonsTarget = stand.join("bob", "Member", "world");
		LivingEntity skeleton = new Monster(EntityType.SKELETON, skeletonsTarget.getLocation());
		// Arrows from a skeleton and a zombie pass. No "Could not pass" error, which the server
		// prints when a listener throws, may appear.
		assertFalse(stand.shoot(skeleton, EntityType.PLAYER).isCancelled());
		assertFalse(stand.shoot(new Monster(EntityType.ZOMBIE, skeletonsTarget.getLocation()), EntityType.PLAYER).isCancelled());
		assertFalse(printed().contains("Could not pass"));
	}

	@Test
	void aFrozenNewPlayerStaysWhereItIs() throws Exception
	{
		// Without freezing, the move keeps its destination, x = 5.
		assertEquals(5, stand.move(alice, 5, 64, 0).getTo().getBlockX());

		set("world.yml", "NewPlayerControl.Passcode.FreezeNewPlayer", true);
		stand.move(alice, 9, 64, 9);
		// Once frozen, the move to x = 9 leaves alice at x = 5.
		assertEquals(5, alice.getLocation().getBlockX());
	}
}
