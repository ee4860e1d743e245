/*
 * Returns the token of the first user read from the repository's user store, or an empty string
 * when no user is stored.
 */
package billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ReadTokenLambda constructor(
    private val repository: MemberRepository
)  : suspend (CoroutineScope) -> String{

    override suspend operator fun invoke(p1: CoroutineScope): String {
        return UserInfoFlow(repository.userStore.data).first()?.token?: ""
    }

}
