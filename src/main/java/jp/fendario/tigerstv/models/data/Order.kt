package jp.fendario.tigerstv.models.data

data class Order(
        val gameid: String,
        val farmId: Int,
        val homeOrder: HomeOrder,
        val visitorOrder: VisitorOrder
) {
    /**
     * HomeOrder and VisitorOrder have identical fields but are distinct types, so one side can't
     * be passed where the other is expected.
     */
    data class HomeOrder(
            val order: List<Order>,
            val pitcherRelay: String,
            val team: String
    )
    data class VisitorOrder(
            val order: List<Order>,
            val pitcherRelay: String,
            val team: String
    )
    // One batting order entry; inside this class, Order refers to this nested type
    data class Order(
            val name: String,
            val number: Int,
            val position: String
    )
}
