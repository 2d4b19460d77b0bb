/*
 * Tests NBTProperty, which matches an entity's data against nbt.<index>.<path> properties.
 * getPropertyOrNull builds the check for one index, and testEntity runs it against the entity held
 * in an EMFEntityRenderState. The cases cover player ability flags, held items, numbers, regex
 * queries with and without case, exists checks, and paths that lead nowhere.
 */
package ixvetor.entity_texture_features.features.property_reading.properties.optifine_properties;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;

class NBTPropertyTest {

    @Test
    void propertiesMatchPlayerData() {
        Item shield = new Item();
        Item.field_150901_e.func_82595_a(new ResourceLocation("minecraft", "shield"), shield);
        EntityPlayer player = new EntityPlayer();
        // With this flag set, abilities.flying matches 1, so a true flag compares as 1; mayfly,
        // left unset, matches 0.
        player.field_71075_bZ.field_75100_b = true;
        player.offHand = new ItemStack(shield);
        Properties properties = new Properties();
        properties.setProperty("nbt.1.abilities.flying", "1");
        properties.setProperty("nbt.2.SelectedItem.id", "raw:regex:");
        properties.setProperty("nbt.3.equipment.offhand", "minecraft:shield");
        properties.setProperty("nbt.4.abilities.mayfly", "0");
        properties.setProperty("nbt.10.Health", "20");
        EMFEntityRenderState state = new EMFEntityRenderState(player);
        for (int i = 1; i <= 4; i++) {
            assertTrue(NBTProperty.getPropertyOrNull(properties, i).testEntity(state, false), "nbt." + i);
        }
        // The same mayfly check fails when the second argument is true.
        assertFalse(NBTProperty.getPropertyOrNull(properties, 4).testEntity(state, true));
        // nbt.10 exists, but only the requested index is read, so index 5 gives null.
        assertNull(NBTProperty.getPropertyOrNull(properties, 5));
    }

    @Test
    void queryFormsAndPaths() {
        EntityLivingBase entity = new EntityLivingBase();
        entity.func_96094_a("Bob");
        assertTrue(test(entity, "Health", "exists:true"));
        assertFalse(test(entity, "Health", "exists:false"));
        // regex is case-sensitive, so B.b matches Bob and b.b does not, while iregex ignores case.
        assertTrue(test(entity, "CustomName", "regex:B.b"));
        assertFalse(test(entity, "CustomName", "regex:b.b"));
        assertTrue(test(entity, "CustomName", "iregex:b.b"));
        assertTrue(test(entity, "CustomName", "raw:regex:.*Bo.*"));
        assertTrue(test(entity, "CustomName", "raw:iregex:.*BOB.*"));
        assertTrue(test(entity, "Health", "20.0"));
        // A number matches with or without the f suffix, but a different value does not.
        assertTrue(test(entity, "Health", "20.0f"));
        assertFalse(test(entity, "Health", "21.0"));
        assertFalse(test(entity, "Nope", "1"));
        // A path into a plain value matches nothing, and a null render state gives false rather
        // than throwing.
        assertFalse(test(entity, "Health.value", "20.0"));
        assertFalse(new NBTProperty("Health", "20.0").testEntity(null, true));
    }

    private static boolean test(Entity entity, String key, String query) {
        return new NBTProperty(key, query).testEntity(new EMFEntityRenderState(entity), false);
    }
}
