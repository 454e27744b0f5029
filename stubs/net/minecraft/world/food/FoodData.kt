// Stand-in for the host game's FoodData: a player's hunger state.
package net.minecraft.world.food

open class FoodData
