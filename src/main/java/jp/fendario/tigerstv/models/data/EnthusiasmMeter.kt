/*
 * Immutable data classes that nest innings inside the meter and scenes inside each inning, with no
 * logic of their own.
 */
package jp.fendario.tigerstv.models.data

data class EnthusiasmMeter(
    val date: String,
    val enthusiasmGraph: String,
    val enthusiasmTabletGraph: String,
    val gameid: String,
    val inningCount: Int,
    val inningList: List<Inning>,
    val lastupdate: String
) {
    /**
     * Nothing ties inningCount to the size of inningList, so the two may differ.
     */
    data class Inning(
        val arrowKind: Int,
        val count: Int,
        val icon: String,
        val importanceAverage: Int,
        val importanceSummay: Int,
        val inning: String,
        val scene: List<Scene>
    ) {
        data class Scene(
            val importance: Int,
            val keyword: String,
            val playlist: String,
            val tag: List<String>,
            val tagid: String
        )
    }
}
