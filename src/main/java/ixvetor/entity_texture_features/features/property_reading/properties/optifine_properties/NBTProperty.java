/*
 * Holds one nbt.<num>.<path>=<query> rule from a properties file and tests it against the entity
 * in a render state. A few player paths are answered from live player fields. Any other path is
 * looked up in a compound the entity writes itself into, walking dot-separated names, and the
 * found tag's text goes to matchesQuery. The query may start with exists:, regex:, iregex: or
 * their raw: forms; otherwise it matches by substring, whole-string regex or equality after
 * dropping one type letter. Any failure or missing path counts as no match before invert is
 * applied.
 */
package ixvetor.entity_texture_features.features.property_reading.properties.optifine_properties;

import java.util.Properties;
import java.util.regex.Pattern;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;

public class NBTProperty {
    /**
     * Dotted path after the nbt.<num>. prefix, e.g. Health or abilities.flying.
     */
    private final String key;
    private final String query;

    public NBTProperty(String key, String query) {
        this.key = key;
        this.query = query;
    }

    /**
     * Returns null when no "nbt.<num>." key is there. The trailing
     * dot keeps num 1 from matching "nbt.10.x". With several matching keys, the first one the set
     * yields is used.
     */
    public static NBTProperty getPropertyOrNull(Properties properties, int num) {
        for (String pKey : properties.stringPropertyNames()) {
            if (pKey.startsWith("nbt." + num + ".")) {
                // For nbt.2.CustomName the key becomes CustomName.
                String sub = pKey.substring(("nbt." + num + ".").length());
                return new NBTProperty(sub, properties.getProperty(pKey));
            }
        }
        return null;
    }

    public boolean testEntity(EMFEntityRenderState state, boolean invert) {
        if (state == null || state.entity == null) return false;
        // A key of null matches without evaluating and ignores invert.
        if ("null".equals(this.key)) return true;

        boolean result = evaluate(state);
        // Inverts by XOR: invert true with a false evaluation gives true.
        return invert != result;
    }

    private boolean evaluate(EMFEntityRenderState state) {
        // Player-specific keys are read directly instead of through NBT
        Entity entity = state.entity;
        
        // Handle abilities.flying
        if (entity instanceof EntityPlayer player && "abilities.flying".equals(key)) {
            // Compared as the text 1 or 0, so a query of 1 matches a flying player.
            String flyingStr = player.field_71075_bZ.field_75100_b ? "1" : "0";
            return matchesQuery(flyingStr, query);
        }
        
        // Handle SelectedItem.id
        if (entity instanceof EntityPlayer player && "SelectedItem.id".equals(key)) {
            ItemStack main = player.func_184614_ca();
            // An empty main-hand stack yields an empty id string.
            ResourceLocation loc = !main.func_190926_b() ? Item.field_150901_e.func_177774_c(main.func_77973_b()) : null;
            String id = loc != null ? loc.toString() : "";
            return matchesQuery(id, query);
        }

        // Handle equipment.offhand / equipment.offhand.id
        if (entity instanceof EntityPlayer player && ("equipment.offhand".equals(key) || "equipment.offhand.id".equals(key))) {
            ItemStack off = player.func_184592_cb();
            ResourceLocation loc = !off.func_190926_b() ? Item.field_150901_e.func_177774_c(off.func_77973_b()) : null;
            String id = loc != null ? loc.toString() : "";
            return matchesQuery(id, query);
        }

        // Runs in a try so that any exception while writing or matching, including a query that is
        // not a valid regex, gives false.
        try {
            NBTTagCompound tag = new NBTTagCompound();
            if (state.entity instanceof EntityPlayer player) {
                player.func_70014_b(tag);
            } else {
                state.entity.func_189511_e(tag);
            }

            Object value = tag;
            // For key a.b the tag must hold compound a containing b; the last step may reach any
            // tag type.
            for (String part : key.split("\\.")) {
                if (value instanceof NBTTagCompound compound) {
                    if (!compound.func_74764_b(part)) return false;
                    value = compound.func_74781_a(part);
                } else {
                    return false;
                }
            }
            return value != null && matchesQuery(value.toString(), query);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesQuery(String val, String query) {
        if (val == null) return false;
        if (query.startsWith("exists:"))
            return !"false".equalsIgnoreCase(query.substring(7).trim());

        // The non-raw regex forms see a string tag's text without its surrounding quotes.
        String plain = val.length() > 1 && val.startsWith("\"") && val.endsWith("\"") ? val.substring(1, val.length() - 1) : val;
        if (query.startsWith("raw:iregex:"))
            return Pattern.compile(query.substring(11), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                    .matcher(val).matches();
        if (query.startsWith("iregex:"))
            return Pattern.compile(query.substring(7), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                    .matcher(plain).matches();

        if (query.startsWith("raw:regex:"))
            return Pattern.compile(query.substring(10), Pattern.DOTALL).matcher(val).matches();
        if (query.startsWith("regex:"))
            return Pattern.compile(query.substring(6), Pattern.DOTALL).matcher(plain).matches();

        // Drops one trailing type letter, so 20.0f becomes 20.0 and equals a query of 20.0.
        String cleanVal = val.replaceAll("[bsfdL]$", "");
        // Containment also succeeds on partial text, so query 5 matches 15b; a query that is not a
        // valid regex makes matches throw.
        return val.contains(query) || val.matches(query) || cleanVal.equals(query);
    }
}
