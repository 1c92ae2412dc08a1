/*
 * Limiter whose limit grows with count in stages. Each stage covers a run of counts and sets the
 * multiplier applied to maxCount. The result is capped at maxValue. The builder always puts a
 * first stage with multiplier 1 in front of the added stages.
 */
package ui.limiter

import kotlin.math.min

class StagedLimiter(private val maxCount: Int, private val maxValue: Int, private val stages: List<Stage>): Limiter(maxCount) {

    companion object {
        @JvmStatic
        fun createDefault(maxCount: Int, maxValue: Int): StagedLimiter {
            return StagedLimiterBuilder()
                .addStage(5, 1.5f)
                .addStage(5,  2.0f)
                .addStage(5,  3.0f)
                .build(maxCount, maxValue, 5)
        }
    }

    /**
     * Walks the stages, summing their lengths, until the sum reaches count. Take the default
     * stages [5×1, 5×1.5, 5×2, 5×3] with count 7: the sum 5 < 7 moves on to stage 1, where the sum
     * is 10, so the multiplier is 1.5. With maxCount 10 that gives 15, capped by maxValue. A count
     * equal to a boundary stays in the earlier stage, and a count past the total uses the last
     * stage. An empty stages list makes stages[0] throw.
     */
    override fun getLimit(): Int {
        var i = 0
        var length = stages[i].length

        while(length < count && i < stages.size - 1) {
            i++
            length += stages[i].length
        }

        return min(maxValue, (maxCount * stages[i].multiplier).toInt())
    }

    data class Stage(val length: Int, val multiplier: Float)

    class StagedLimiterBuilder{

        private val stageList = mutableListOf<Stage>()

        fun addStage(length: Int, multiplier: Float): StagedLimiterBuilder {
            stageList.add(Stage(length, multiplier))
            return this
        }

        /**
         * Inserts the base stage at index 0, before all stages added earlier.
         */
        fun build(maxCount: Int, maxValue: Int, firstLength: Int): StagedLimiter {
            stageList.add(0, Stage(firstLength, 1f))
            return StagedLimiter(maxCount, maxValue, stageList)
        }

    }

}
