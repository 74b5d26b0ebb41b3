// Stand-in for Minecraft 26.1's ItemStack: an item, a count and a map of data components, saved
// as JSON (CODEC) and sent as bytes (STREAM_CODEC) under the registered ids.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::toJson, ItemStack::fromJson);
	/**
	 * This accepts an empty stack as a lone 0, like the game's OPTIONAL_STREAM_CODEC, while the
	 * game's STREAM_CODEC rejects empty stacks.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public Item getItem() {
		return item;
	}

	public boolean is(Item other) {
		return !isEmpty() && item == other;
	}

	public int getCount() {
		return count;
	}

	public void grow(int amount) {
		count += amount;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public int getMaxStackSize() {
		return item == null ? 64 : item.getDefaultMaxStackSize();
	}

	public Component getHoverName() {
		// A custom name component is not consulted here, while in the game it takes precedence.
		return item.getName(this);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		// Only components set on this stack are seen, while the game also returns the item's
		// default components.
		return (T) components.get(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		return (T) components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<? extends T> type) {
		return (T) components.remove(type);
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.item == b.item && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
	}

	public static int hashItemAndComponents(ItemStack stack) {
		return stack.isEmpty() ? 0 : 31 * stack.item.hashCode() + stack.components.hashCode();
	}

	@Override
	public String toString() {
		return isEmpty() ? "empty" : count + " " + itemId(this) + (components.isEmpty() ? "" : " " + components.values());
	}

	private static Identifier itemId(ItemStack stack) {
		return Objects.requireNonNull(BuiltInRegistries.ITEM.getKey(stack.item), "Unregistered item");
	}

	private static Identifier typeId(DataComponentType<?> type) {
		return Objects.requireNonNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), "Unregistered component type");
	}

	private static DataComponentType<?> type(Identifier id) {
		return Objects.requireNonNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id), () -> "Unknown component type " + id);
	}

	private static Item item(Identifier id) {
		return Objects.requireNonNull(BuiltInRegistries.ITEM.getValue(id), () -> "Unknown item " + id);
	}

	@SuppressWarnings("unchecked")
	private static <T> JsonElement encodeComponent(DataComponentType<T> type, Object value) {
		return type.codec().encode((T) value);
	}

	@SuppressWarnings("unchecked")
	private static <T> void writeComponent(RegistryFriendlyByteBuf buffer, DataComponentType<T> type, Object value) {
		type.streamCodec().encode(buffer, (T) value);
	}

	private static JsonElement toJson(ItemStack stack) {
		JsonObject json = new JsonObject();
		json.addProperty("id", itemId(stack).toString());
		json.addProperty("count", stack.count);
		JsonObject components = new JsonObject();
		stack.components.forEach((type, value) -> components.add(typeId(type).toString(), encodeComponent(type, value)));
		json.add("components", components);
		return json;
	}

	/**
	 * Unlike the game's codec, count and components are required keys here, and count is not
	 * checked against 1 to 99.
	 */
	private static ItemStack fromJson(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		ItemStack stack = new ItemStack(item(Identifier.parse(json.get("id").getAsString())), json.get("count").getAsInt());
		json.getAsJsonObject("components").entrySet().forEach(entry -> {
			DataComponentType<?> type = type(Identifier.parse(entry.getKey()));
			stack.components.put(type, type.codec().decode(entry.getValue()));
		});
		return stack;
	}

	/**
	 * The game sends items and component types as registry numbers, while this sends their ids as
	 * strings.
	 */
	private static void write(RegistryFriendlyByteBuf buffer, ItemStack stack) {
		buffer.writeVarInt(stack.isEmpty() ? 0 : stack.count);
		if (stack.isEmpty()) {
			return;
		}
		buffer.writeUtf(itemId(stack).toString());
		buffer.writeVarInt(stack.components.size());
		stack.components.forEach((type, value) -> {
			buffer.writeUtf(typeId(type).toString());
			writeComponent(buffer, type, value);
		});
	}

	private static ItemStack read(RegistryFriendlyByteBuf buffer) {
		int count = buffer.readVarInt();
		if (count <= 0) {
			return EMPTY;
		}
		ItemStack stack = new ItemStack(item(Identifier.parse(buffer.readUtf())), count);
		for (int i = buffer.readVarInt(); i > 0; i--) {
			DataComponentType<?> type = type(Identifier.parse(buffer.readUtf()));
			stack.components.put(type, type.streamCodec().decode(buffer));
		}
		return stack;
	}
}
