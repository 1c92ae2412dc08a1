package app.connect

// Цель по ID пользователя; null даёт пустую цель
public fun fromUserId(id: Long?): UserTarget =
    if (id != null) UserTarget.IdUserTarget(id) else UserTarget.EmptyUserTarget
