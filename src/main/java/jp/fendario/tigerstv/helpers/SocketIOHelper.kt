/*
 * Wraps a Socket.IO client for reaction traffic. connect() creates a websocket-only socket on the
 * service URL under a fixed path and registers logging handlers. It also registers a "release
 * reaction" handler that parses the first payload with Gson and passes it to the callback, and
 * then it connects. emitReaction sends only while that shared socket is connected, so it does
 * nothing before connect() succeeds or after disconnect().
 */
package jp.fendario.tigerstv.helpers

import com.google.gson.Gson

import io.socket.client.IO
import io.socket.client.Socket

import java.net.URI

import jp.fendario.tigerstv.models.Config

import org.json.JSONObject

class SocketIOHelper {
    /**
     * Stays null until connect() runs. Each connect() call stores a newly created socket here.
     */
    var socket : Socket? = null

    data class Action(var type: Int, var count: Int)
    data class Reaction(var gameId: String, var type: Int)
    /**
     * Gson fills these fields by name, so the payload keys must be "timestamp" and "actions".
     */
    data class ReleaseReactionData(
        var timestamp: Double,
        var actions: List<Action>,
    )

    fun connect(onReaction: (ReleaseReactionData) -> Unit) {
        socket = IO.socket(URI.create(Config.serviceUrl), IO.Options.builder()
            .setPath("/nekkyo/reaction-socket/")
            .setTransports(arrayOf<String>("websocket"))
            .build())
        if (socket?.connected().not()) {
            socket?.on("connect") { args ->
                println("Nekkyo Connected to server: ${args.firstOrNull()?.toString()}")
            }
            socket?.on("disconnect") { args ->
                println("Nekkyo Disconnected from server: ${args.firstOrNull()?.toString()}")
            }
            socket?.on("error") { args ->
                println("Nekkyo Error from server${args.firstOrNull()?.toString()}")
            }
            socket?.on("release reaction") { args ->
                println("Nekkyo release reaction")
                // Only the first event argument is used, and its toString() text is parsed as
                // JSON. An event with no arguments is ignored.
                args.firstOrNull()?.also {
                    val data = Gson().fromJson(it.toString(), ReleaseReactionData::class.java)
                    onReaction(data)
                }
            }

            socket?.connect()
        }
    }

    fun emitReaction(gameId: String, type: Int) {
        // A reaction sent while the socket is null or not connected is dropped without queueing.
        if (socket?.connected() == true) {
            val obj = JSONObject().also {
                it.put("gameId", gameId)
                // The type parameter goes out under the key "reaction", not "type".
                it.put("reaction", type)
            }
            socket?.emit("reaction", obj)
            println("Nekkyo reaction : ${obj}")
        }
    }

    /**
     * Also closes a socket that is still connecting or reconnecting, so it never connects later.
     */
    fun disconnect() {
        socket?.disconnect()
    }
}
