/*
 * Maps an article's donut section. A null DTO still yields an unpaid ArticleDonut, while the
 * placeholder stays null unless the DTO has one, whose button goes through LinkButtonMapper.
 */
package app.article

import com.vk.api.generated.articles.dto.ArticlesArticleDonutDto
import com.vk.api.generated.articles.dto.ArticlesArticleDonutPlaceholderDto
import com.vk.dto.articles.ArticleDonut
import app.mapping.LinkButtonMapper

object DonutMapper {

    fun toDonut(dto: ArticlesArticleDonutDto?): ArticleDonut =
        ArticleDonut(
            isPaid = dto?.isDonut ?: false,
            placeholder = toPlaceholder(dto?.placeholder)
        )

    fun toPlaceholder(dto: ArticlesArticleDonutPlaceholderDto?): ArticleDonut.Placeholder? =
        dto?.let {
            val button = LinkButtonMapper().toLinkButton(it.button)
            ArticleDonut.Placeholder(it.text, it.description, button)
        }
}
