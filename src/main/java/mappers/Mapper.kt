package mappers

import android.app.Application

/**
 * The general mapper that TvMapperComponent hands out; it is built with the Application.
 */
class Mapper(application: Application)
