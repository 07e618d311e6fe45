/*
 * Immutable value types for a category listing: group names plus items that each refer to one
 * group by name.
 */
package jp.fendario.tigerstv.models.data

data class Category(
    val lastupdate: String,
    val categoryGroups: List<String>,
    val categorys: List<CategoryItem>
) {
    /**
     * Only the three image fields and topForcedDispFlg are nullable; every other field must be
     * present.
     */
    data class CategoryItem(
        val categoryGroup: String,
        val categoryId: Int,
        val lastupdate: String,
        val name: String,
        val pcImage: String?,
        val showOrder: Int,
        val spImage: String?,
        val tbImage: String?,
        val topDispFlg: String,
        val topForcedDispFlg: String?
    )
}
