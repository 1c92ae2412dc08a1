package live.sollevel.database.dao

import live.sollevel.database.models.CategoryEntity
import live.sollevel.database.models.HistoryEntity
import live.sollevel.database.models.HistoryWithCategory
import kotlinx.coroutines.flow.Flow
import live.sollevel.models.domain.category.Category
import live.vkplay.database.mapper.toCategoryEntity
import live.vkplay.database.mapper.toHistoryEntity

public abstract class HistoryCategoryDao {
  public abstract fun observe(): Flow<List<HistoryWithCategory>>

  public abstract suspend fun clear()

  public abstract suspend fun firstOrder(): Int?

  public abstract suspend fun upsertHistory(category: List<HistoryEntity>)

  public abstract suspend fun upsertCategories(category: List<CategoryEntity>)

  public open suspend fun pushFront(category: Category) {
    val categoryEntity: CategoryEntity = category.toCategoryEntity()
    // The entry is stamped with the current time, and the category is stored before its history
    // entry, as in update().
    // The order is one below the current first order, so the entry sorts first.
    val order: Int = firstOrder()?.minus(1) ?: 0
    val historyEntity: HistoryEntity = category.toHistoryEntity(System.currentTimeMillis(), order)
    upsertCategories(listOf(categoryEntity))
    upsertHistory(listOf(historyEntity))
  }

  public open suspend fun update(categories: List<live.sollevel.models.data.category.Category>) {
    // Clearing first makes the list replace all existing history; an empty list leaves none.
    clear()
    val categoryEntities: List<CategoryEntity> = categories.map { it.toCategoryEntity() }
    // The index records list position as order. Each item reads the clock separately, so
    // timestamps may differ slightly.
    val historyEntities: List<HistoryEntity> = categories.mapIndexed { index, category -> category.toHistoryEntity(
        System.currentTimeMillis(), index) }
    upsertCategories(categoryEntities)
    upsertHistory(historyEntities)
  }
}
