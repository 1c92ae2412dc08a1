package members

import com.vk.dto.common.Peer

/**
 * A service message about one chat member (invited, kicked ...): the member it is about.
 */
interface HasMember {
    var member: Peer
}
